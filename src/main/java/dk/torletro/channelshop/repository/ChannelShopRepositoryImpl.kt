/*
 * Serves the channel shop lid list from a remote source behind a one-hour cache, and answers
 * access and display questions from it. getLids is the single fetch point. invalidate marks the
 * cache stale, and refresh pushes an event through a replayed shared flow so collectors of the
 * access flow work out again whether any lid allows a subscription downgrade.
 */
package dk.torletro.channelshop.repository

import com.google.gson.Gson
import dk.ralteza.settings.features.SmartTvFeatureConfig
import dk.torletro.channelshop.data.model.WebChannelShopFlowData
import dk.torletro.ott.leanback.channelshop.model.Lid
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.TimeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import unnamed.ChannelShopRemoteDataSource
import unnamed.CatalogRepository
import unnamed.ChannelShopSource
import unnamed.CrashReporter
import unnamed.DeviceClass
import unnamed.FeatureStore
import unnamed.TokenSource

class ChannelShopRepositoryImpl(
    private val connectivity: TokenSource,
    private val remoteDataSource: ChannelShopRemoteDataSource,
    private val dealerCode: String,
    private val deviceTypeSource: CatalogRepository,
    private val featureFlags: FeatureStore,
    private val gson: Gson
) : ChannelShopSource {

    private var cachedLids: Result<List<Lid>>? = null
    private val timeSource = TimeSource.Monotonic
    private var markNanos: TimeSource.Monotonic.ValueTimeMark = timeSource.markNow()
    private val cacheTimeout: Duration = 1.hours
    private var refreshDeadline: TimeSource.Monotonic.ValueTimeMark = markNanos + cacheTimeout
    /**
     * Starts true, so the first authenticated getLids call always fetches; it is cleared only
     * after a fetch returns without throwing.
     */
    private var stale: Boolean = true

    /**
     * With replay 1 and one Unit emitted at creation, each new collector of accessFlow gets an
     * evaluation straight away, without waiting for refresh.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }
    private val accessFlow: Flow<Boolean> = refreshEvents.map {
        determineShowChangeSubscription()
    }

    private suspend fun determineShowChangeSubscription(): Boolean {
        val lidsResult = getLids()
        // A null cache, a failed Result or no lid whose canDowngradeSubscription is exactly true
        // all give false.
        return lidsResult?.getOrNull()?.any { it.canDowngradeSubscription == true } ?: false
    }

    override fun getDeviceClass(): DeviceClass = deviceTypeSource.getDeviceClass()

    override fun refresh() {
        refreshEvents.tryEmit(Unit)
    }

    override fun getAccessFlow(): Flow<Boolean> = accessFlow

    override suspend fun hasAccess(): Boolean {
        val lids = getLids()?.getOrNull()
        return !lids.isNullOrEmpty()
    }

    /**
     * Forces the next authenticated getLids to refetch and restarts the hour from now; cachedLids
     * is kept, so calls made before that refetch still get the old value.
     */
    override fun invalidate() {
        stale = true
        markNanos = timeSource.markNow()
        refreshDeadline = markNanos + cacheTimeout
    }

    override fun shouldShow(changeSubscription: Boolean): Boolean {
        val jsonValue = featureFlags.getValue(SmartTvFeatureConfig.WebChannelShopFlow)
        // The flag is parsed on every call, before the device class is checked, so mobile devices
        // also go through this parse.
        val flowData = WebChannelShopFlowData.fromJson(gson, jsonValue)

        val deviceClass = deviceTypeSource.getDeviceClass()
        return when (deviceClass) {
            is DeviceClass.Tv -> {
                val flowType = when (deviceClass) {
                    DeviceClass.Tv.Streamer -> flowData.webChannelShopForStreamer
                    DeviceClass.Tv.Audio -> flowData.webChannelShopForAudioBox
                    DeviceClass.Tv.AftModel -> flowData.webChannelShopForFireTv
                    else -> flowData.webChannelShopForAndroidTv
                }
                if (changeSubscription) flowType.webChangeSubscription else flowType.webPointShop
            }
            is DeviceClass.Mobile -> {
                // Phones and tablets always show, whatever the flag says.
                return true
            }
        }
    }

    private suspend fun getLids(): Result<List<Lid>>? {
        return try {
            // Refetch only when marked stale or the cache window has expired.
            val needsRefresh = stale || refreshDeadline.hasPassedNow()
            // Unauthenticated calls never fetch and return the cache as it is, which is null
            // before the first fetch.
            if (!connectivity.isAuthenticated() || !needsRefresh) return cachedLids
            val result = remoteDataSource.fetchLids(dealerCode)
            // The window restarts only once it has expired, so a refetch caused by stale alone
            // keeps the old deadline: invalidate at 0 min sets 60 min, a fetch at 10 min leaves
            // it, a fetch at 70 min moves it to 130 min.
            if (refreshDeadline.hasPassedNow()) {
                markNanos = timeSource.markNow()
                refreshDeadline = markNanos + cacheTimeout
            }
            stale = false
            cachedLids = result
            result
        } catch (error: Exception) {
            // On an exception, stale and the deadline stay as they were and the previous cache is
            // returned, so the next call tries again.
            CrashReporter.log(Exception("Failed to fetch product summary - $error"))
            cachedLids
        }
    }
}
