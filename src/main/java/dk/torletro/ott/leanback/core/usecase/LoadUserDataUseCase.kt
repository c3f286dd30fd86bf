package dk.torletro.ott.leanback.core.usecase

import android.os.Build
import dk.soltanex.favorite.domain.FavoriteRepository
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.progress.ProgressSaveAction
import dk.torletro.base.utils.Hash
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.completable.CompletableMergeArray
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit
import unnamed.ContentBingeProvider
import unnamed.ChannelPackagesRepository
import unnamed.CrashReporter2
import unnamed.DeviceIdProvider
import unnamed.FavoriteSource
import unnamed.FeatureFlags
import unnamed.NavigationRepository
import unnamed.PreviewUtils
import unnamed.RecordingRepository3
import unnamed.SyncChannelsUseCase
import unnamed.TokenSource
import unnamed.UserDataStore
import unnamed.UserInfoProvider
import unnamed.a23
import unnamed.c81
import unnamed.i14
import unnamed.ic4
import unnamed.k50
import unnamed.m50
import unnamed.n62
import unnamed.p64
import unnamed.r13
import unnamed.s25
import unnamed.sk3
import unnamed.u31
import unnamed.uh1
import unnamed.x50
import unnamed.xk3
import unnamed.ye2
import unnamed.yg0
import unnamed.yk3

class LoadUserDataUseCase(
    contentBingeProvider: ContentBingeProvider,
    private val streamerChecker: FeatureFlags,
    private val configRepository: RecordingRepository3,
    private val favoriteSource: FavoriteSource,
    private val deviceInfoProvider: TokenSource,
    private val analytics: c81,
    private val odpClient: OdpClient,
    private val userSession: UserInfoProvider,
    private val progressState: ProgressRepository,
    private val useCaseRunner: SyncChannelsUseCase,
    private val userDataStore: UserDataStore,
    private val deviceIdProvider: DeviceIdProvider,
    private val requestGate: ChannelPackagesRepository,
    private val navigationFlags: NavigationRepository,
    private val mixpanelDeviceId: String,
    private val mixpanelUserId: String,
) : UseCaseCoroutineAgnostic<LoadUserDataUseCase.Params, Unit>(contentBingeProvider) {

    /**
     * Serialises execute so two calls cannot run loads at the same time or race on the two
     * timestamps below.
     */
    private val mutex = Mutex()
    /**
     * Zero means the first IF_NEEDS_REFRESH call always does a full load, because now minus 0 is
     * far beyond one hour.
     */
    private var lastConfigLoadTime = 0L
    private var lastUserInfoTime = 0L

    companion object {
        // TTLs for reloading the configurations and the user info
        private val CONFIG_REFRESH_INTERVAL_MS = TimeUnit.HOURS.toMillis(1)
        /**
         * That is 600,000 ms, against 3,600,000 ms for the configuration.
         */
        private val USER_INFO_REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(10)
    }

    /** Lets callers trigger a refresh irrespective of TTL. */
    enum class Urgency {
        /** Always refresh immediately. */
        IMMEDIATE,
        /** Respect cache freshness. */
        IF_NEEDS_REFRESH
    }

    data class Params(
        val urgency: Urgency
    )

    override suspend fun execute(params: Params): Result<Unit> {
        return mutex.withLock {
            // Any exception becomes a failed Result. lastConfigLoadTime is written only at the end
            // of a full load, so a failed load is retried on the next call.
            runCatching {
                // Runs on every call, even when neither TTL has expired and nothing is reloaded.
                requestGate.clearChannelPackages()
                when (params.urgency) {
                    Urgency.IMMEDIATE -> loadConfigurationsAndUserData()
                    Urgency.IF_NEEDS_REFRESH -> {
                        // The configuration check wins. The user-info check runs only while the
                        // configuration is fresh. For example, with a full load at T, a call at
                        // T+30 min only checks user info.
                        if (System.currentTimeMillis() - lastConfigLoadTime > CONFIG_REFRESH_INTERVAL_MS) {
                            loadConfigurationsAndUserData()
                        } else if (System.currentTimeMillis() - lastUserInfoTime > USER_INFO_REFRESH_INTERVAL_MS) {
                            loadUserInfo()
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: the first call fills userSession, which the later steps read.
     */
    private suspend fun loadConfigurationsAndUserData() {
            odpClient.getUserInfoAndConfiguration()
            odpClient.setTimeKeeper()

            // Update the User Specific Analytics
            val hashedToken = Hash.hash(deviceInfoProvider.getToken())
            val metadata = analytics.a.g.d
            val sanitizedUserId = n62.a(1024, hashedToken)
            // Store the hashed token as user id; the write is only scheduled when it changed
            var userIdChanged = false
            // The compare and set share one lock, so only a real change sets the flag. The write
            // is scheduled after the lock is released.
            synchronized(metadata.f) {
                if (sanitizedUserId != metadata.f.reference) {
                    metadata.f.set(sanitizedUserId, true)
                    userIdChanged = true
                }
            }
            if (userIdChanged) {
                metadata.b.a(s25(0, metadata))
            }

            // Get the User Data

            userDataStore.setUser(
                userSession.getUserInfo()?.personId.toString(),
                userSession.getUserInfo()?.individualId ?: "",
                userSession.getUserInfo()?.tvSik ?: "",
                userSession.getUserInfo()?.legacy ?: true
            )

            // Update the device properties
            val deviceId = deviceIdProvider.getDeviceId()
            analytics.b("device_id", deviceId)
            analytics.b("device_uid", deviceIdProvider.getDeviceUid())
            analytics.a.d("is_streamer", streamerChecker.isStreamer().toString())
            analytics.b("os_build", Build.DISPLAY)
            analytics.b("os_product", Build.PRODUCT)
            analytics.b("device_model", Build.MODEL)
            analytics.b("device_brand", Build.BRAND)
            analytics.b("auth_method", "Ping")

            // Update the new navigation layout flag
            analytics.a.d("new_navigation", navigationFlags.isNewNavigationEnabled().toString())

            analytics.b("mixpanel_device_id", mixpanelDeviceId)
            analytics.b("mixpanel_user_id", mixpanelUserId)

            // Pre-load the NPVRs if the user has hasNpvr
            if (userSession.getUserInfo()?.hasNpvr() == true) {
                // Suspends until both recording loads finish. It is skipped when there is no user
                // info.
                PreviewUtils.suspendForResult(
                    k50(
                        CompletableMergeArray(arrayOf(configRepository.asCompletable(x50(4, configRepository)), configRepository.asCompletable(u31(1, configRepository)))),
                        ye2(yg0(4))
                    )
                )
            }

            m50(
                r13(a23(favoriteSource.repository.load(FavoriteRepository.LoadStrategy.REFRESH))),
                p64(2, sk3(13)),
                uh1.c
            ).d()

            // Reset the cached progress when the person changes, then reload it
            val userId = userSession.getUserInfo()?.personId.toString()
            // With no user info this id is the string "null", so it is compared as an ordinary id.
            if (progressState.currentUserId != userId) {
                progressState.progressById.clear()
            }
            // This is set after the clear, so entries from the previous person never sit under the
            // new id.
            progressState.currentUserId = userId
            io.reactivex.internal.operators.single.a(
                ic4(
                    progressState.primaryClient.fetchProgress(userId).h(i14.c),
                    yk3(0, xk3(0, progressState, userId))
                ),
                yk3(4, ProgressSaveAction(progressState, userId))
            ).b(ConsumerSingleObserver(uh1.d, uh1.e))

            useCaseRunner.invoke(SyncChannelsUseCase.Params())

        // Mark successful completion for TTL tracking
        lastConfigLoadTime = System.currentTimeMillis()

    }

    /**
     * The timestamp moves only on success, so a failure is retried on the next call. Failures are
     * logged, not thrown, so execute still reports success.
     */
    private suspend fun loadUserInfo() {
        val result = odpClient.getUserInfo()
        if (result.isSuccess) {
            lastUserInfoTime = System.currentTimeMillis()
        }
        result.exceptionOrNull()?.let {
            CrashReporter2.logError(Exception("getUserInfo Failed! $it", it))
        }
    }
}
