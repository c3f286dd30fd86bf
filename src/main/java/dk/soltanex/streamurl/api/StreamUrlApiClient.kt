/*
 * Fetches the live TV stream list through StreamUrlService and turns a successful reply into
 * LiveTvMediaItems with one StreamUrl per returned entry. The configured stream type's name fills
 * both the path segment and the type query, so config alone chooses which endpoint family is
 * called.
 */
package dk.soltanex.streamurl.api

import com.google.gson.Gson
import dk.soltanex.streamurl.StreamType
import unnamed.LiveTvMediaItems
import unnamed.StreamUrl

class StreamUrlApiClient(
    val service: StreamUrlService,
    val config: StreamType,
    private val gson: Gson
) {

    /**
     * Suspends until the request completes. It throws IllegalStateException on a non-2xx code or
     * an empty body, so callers must catch it rather than test for null.
     */
    suspend fun getLiveTvStreamUrls(drmClientId: String?): LiveTvMediaItems {
        val deviceType = config.typeName
        val response = service.getLiveTvStreamUrlsSuspend(
            deviceType,
            drmClientId,
            "android",
            deviceType,
            "android-hls",
            "1",
        )

        if (response.isSuccessful) {
            val body = response.body()
                ?: throw IllegalStateException(
                    "Failed to load LiveTV Stream URLs. Empty response"
                )
            return LiveTvMediaItems(
                token = body.token,
                expiresAfterSeconds = body.expiresAfterSeconds,
                streamUrls = body.urls.map {
                    val assetId = it.channelId.toString()
                    // A null drmClientId or entry token is passed on as an empty string, and the
                    // same drmClientId is copied into every StreamUrl.
                    val drmClientIdOrEmpty = drmClientId ?: ""
                    val token = it.token ?: ""
                    val scrubbingRule = it.scrubbing.rule
                    val maxScrubbingPosition = it.maxScrubbingPosition
                    val playbackTrackingData = it.playbackTrackingData

                    StreamUrl(
                        assetId,
                        it.secureUrl,
                        token,
                        drmClientIdOrEmpty,
                        scrubbingRule,
                        maxScrubbingPosition,
                        playbackTrackingData?.stationId,
                        playbackTrackingData?.subBrandId
                    )
                }
            )
        } else {
            throw IllegalStateException("Failed to load LiveTV Stream URLs. Code: ${response.code()} ${response.message()}")
        }
    }
}
