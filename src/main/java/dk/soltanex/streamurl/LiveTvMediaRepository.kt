/*
 * Caches the live TV stream URL list used for fast channel switching, and tracks the DRM device
 * registration status. A load registers the device, fetches the URLs with the DRM client id, and
 * keeps them until shortly before their server-given lifetime ends. getStreamUrl looks channels up
 * in that cache. Load failures come back as a Result and are not thrown.
 */
package dk.soltanex.streamurl

import dk.soltanex.common.drm.DeviceStatus
import dk.soltanex.common.drm.DrmClientRepository
import dk.soltanex.features.domain.CommonFeatureConfig

import java.util.concurrent.TimeUnit

import unnamed.FeatureStore
import unnamed.LiveTvMediaItems
import unnamed.StreamUrl

class LiveTvMediaRepository(
    private val streamUrlRepository: StreamUrlClientFactory,
    private val drmClientRepository: DrmClientRepository,
    private val featureConfig: FeatureStore,
) {

    /**
     * A cache hit needs the current time to be before expiresAtMillis and the URL list to be
     * non-empty.
     */
    private var cachedResponse: LiveTvMediaItems? = null
    private var expiresAtMillis: Long = 0
    var streamUrl: String = ""

    var deviceStatus: DeviceStatus = DeviceStatus.Ok()
        private set

    /**
     * Makes no DRM call while the last status is Ok unless forced. Any other status triggers a new
     * registration.
     */
    public suspend fun handleDeviceManagement(forceDeviceManagement: Boolean): DeviceStatus {
        if (deviceStatus is DeviceStatus.Ok && !forceDeviceManagement) {
            return deviceStatus
        }
        deviceStatus = drmClientRepository.addDeviceSuspend()
        return deviceStatus
    }

    public suspend fun loadLiveTvMediaItems(): Result<Unit> = runCatching {
        // A cache hit still fails when the test stream URL flag is set, but the cached data is
        // kept.
        if (System.currentTimeMillis() < expiresAtMillis && !cachedResponse?.streamUrls.isNullOrEmpty()) {
            check(featureConfig.getValue(CommonFeatureConfig.TestStreamUrl).isBlank()) {
                "Fast zapping canceled due to test stream url feature flag."
            }
            return Result.success(Unit)
        }
        // Cleared first so that a failed fetch leaves no old list for getStreamUrl.
        cachedResponse = null
        deviceStatus = drmClientRepository.addDeviceSuspend()
        val drmClientId = drmClientRepository.getDrmClientId()
        cachedResponse = streamUrlRepository
            .createClient(StreamType.LiveTvStreamType())
            .client
            .getLiveTvStreamUrls(drmClientId)
        streamUrl = cachedResponse?.token.orEmpty()
        // Subtracts a five-minute margin. For example, 3600 seconds gives an expiry 55 minutes
        // from now. A lifetime of 300 seconds or less, or none at all, makes the next check fail.
        expiresAtMillis = System.currentTimeMillis() +
            TimeUnit.SECONDS.toMillis(cachedResponse?.expiresAfterSeconds ?: 0) -
            TimeUnit.MINUTES.toMillis(5)
        check(
            System.currentTimeMillis() < expiresAtMillis &&
                !cachedResponse?.streamUrls.isNullOrEmpty(),
        ) {
            "Failed to get live tv stream urls. Count: ${cachedResponse?.streamUrls?.size}"
        }
        check(featureConfig.getValue(CommonFeatureConfig.TestStreamUrl).isBlank()) {
            "Fast zapping canceled due to test stream url feature flag."
        }
    }

    /**
     * The cached fast-zapping stream of a channel, or null when the last load has none for it.
     */
    fun getStreamUrl(channelId: String): StreamUrl? = cachedResponse?.streamUrls?.find { it.assetId == channelId }
}
