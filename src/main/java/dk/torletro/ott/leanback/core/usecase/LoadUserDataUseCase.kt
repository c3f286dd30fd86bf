/*
 * Refreshes the user's configuration and data under a mutex. Each call does a full reload, a
 * user-info-only reload or nothing, chosen by the requested urgency and two timestamps. A full
 * reload fetches user info and configuration, sends the hashed user id and device properties to
 * the error reporter, and stores the user. It also starts the recording, favorite and progress
 * refreshes and then syncs channels. A timestamp is updated only after its load succeeds, so a
 * failed load runs again on the next call.
 */
package dk.torletro.ott.leanback.core.usecase

import android.os.Build
import dk.soltanex.favorite.domain.FavoriteRepository
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.progress.ProgressSaveAction
import dk.torletro.base.utils.Hash
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit
import unnamed.ChannelPackagesRepository
import unnamed.CrashReporter2
import unnamed.DeviceIdProvider
import unnamed.ErrorReporter
import unnamed.FavoriteSource
import unnamed.FeatureFlags
import unnamed.NavigationRepository
import unnamed.RecordingRepository3
import unnamed.SyncChannelsUseCase
import unnamed.TokenSource
import unnamed.UserDataStore
import unnamed.UserInfoProvider

class LoadUserDataUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val streamerChecker: FeatureFlags,
    private val configRepository: RecordingRepository3,
    private val favoriteSource: FavoriteSource,
    private val deviceInfoProvider: TokenSource,
    private val analytics: ErrorReporter,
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
     * Serialises execute calls, so two refreshes never overlap and the timestamps are read and
     * written under the lock.
     */
    private val mutex = Mutex()
    /**
     * A value of zero means the first IF_NEEDS_REFRESH call always does a full reload, because the
     * current time minus 0 is far more than one hour.
     */
    private var lastConfigLoadTime = 0L
    /**
     * A full reload never updates this value.
     */
    private var lastUserInfoTime = 0L

    companion object {
        // TTLs for reloading the configurations and the user info
        private val CONFIG_REFRESH_INTERVAL_MS = TimeUnit.HOURS.toMillis(1)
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

    /**
     * Channel packages are cleared on every call, even when the TTLs lead to no reload. Example:
     * config loaded 30 minutes ago and user info 15 minutes ago gives a user-info-only reload. If
     * user info was loaded 5 minutes ago, nothing is reloaded.
     */
    override suspend fun execute(params: Params): Result<Unit> {
        return mutex.withLock {
            runCatching {
                requestGate.clearChannelPackages()
                when (params.urgency) {
                    Urgency.IMMEDIATE -> loadConfigurationsAndUserData()
                    Urgency.IF_NEEDS_REFRESH -> {
                        // The config check comes first, so at most one of the two reloads runs per
                        // call.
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

    private suspend fun loadConfigurationsAndUserData() {
            odpClient.getUserInfoAndConfiguration()
            odpClient.setTimeKeeper()

            // Update the User Specific Analytics
            val hashedToken = Hash.hash(deviceInfoProvider.getJwtToken(false))
            // Store the hashed token as user id
            analytics.setUserId(hashedToken)

            // Get the User Data

            userDataStore.setUser(
                userSession.getUserInfo()?.personId.toString(),
                userSession.getUserInfo()?.individualId ?: "",
                userSession.getUserInfo()?.tvSik ?: "",
                userSession.getUserInfo()?.legacy ?: true
            )

            // Update the device properties
            val deviceId = deviceIdProvider.getDeviceId()
            analytics.setCustomKey("device_id", deviceId)
            analytics.setCustomKey("device_uid", deviceIdProvider.getDeviceUid())
            analytics.setCustomKey("is_streamer", streamerChecker.isStreamer().toString())
            analytics.setCustomKey("os_build", Build.DISPLAY)
            analytics.setCustomKey("os_product", Build.PRODUCT)
            analytics.setCustomKey("device_model", Build.MODEL)
            analytics.setCustomKey("device_brand", Build.BRAND)
            analytics.setCustomKey("auth_method", "Ping")

            // Update the new navigation layout flag
            analytics.setCustomKey("new_navigation", navigationFlags.isSignedIn().toString())

            analytics.setCustomKey("mixpanel_device_id", mixpanelDeviceId)
            analytics.setCustomKey("mixpanel_user_id", mixpanelUserId)

            // Pre-load the NPVRs if the user has hasNpvr
            if (userSession.getUserInfo()?.hasNpvr() == true) {
                configRepository.refresh()
                    .onErrorComplete()
                    .await()
            }

            // The result is not awaited. Load errors go to RxJava's global error handler and do
            // not reach this use case's Result.
            favoriteSource.repository.load(FavoriteRepository.LoadStrategy.REFRESH)
                .subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER)

            // Reset the cached progress when the person changes, then reload it
            val userId = userSession.getUserInfo()?.personId.toString()
            // Cached progress is cleared only when the person id changes, so the same user keeps
            // the old entries while the new fetch runs.
            if (progressState.currentUserId != userId) {
                progressState.progressById.clear()
            }
            progressState.currentUserId = userId
            // The fetch runs on the io scheduler and falls back to the second client on error. It
            // is not awaited, so the config timestamp can be set before progress is saved.
            progressState.primaryClient.fetchProgress(userId).subscribeOn(Schedulers.io())
                .onErrorResumeNext { progressState.fallbackClient.fetchProgress(userId) }
                .map(ProgressSaveAction(progressState, userId)::invoke)
                .subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER)

            // The config timestamp below is set only if every step up to and including this sync
            // completes without throwing.
            useCaseRunner.invoke(SyncChannelsUseCase.Params())

        // Mark successful completion for TTL tracking
        lastConfigLoadTime = System.currentTimeMillis()

    }

    /**
     * A failed getUserInfo is logged and not thrown, so execute still returns success.
     * lastUserInfoTime keeps its old value, so the next IF_NEEDS_REFRESH call retries.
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
