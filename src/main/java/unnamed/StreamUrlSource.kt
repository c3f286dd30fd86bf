package unnamed

import dk.soltanex.streamurl.StreamType
import dk.soltanex.streamurl.api.StreamUrlApiClient
import io.reactivex.Single

/**
 * The stream URL source that StreamUrlClientFactory hands out for one [StreamType].
 */
class StreamUrlSource(val client: StreamUrlApiClient) {

    /**
     * Asks for the stream URL of [providerId]: a channel for live TV, a movie for the movie types, a
     * program for archive and recordings. [assetId], when given, names the program (epg id). A live
     * channel's `enabled` asks for start-over.
     */
    fun streamUrl(assetId: String?, providerId: String, drmClientId: String): Single<StreamUrl> {
        val type = client.config
        return client.service.getStreamUrl(
            pathType = type.typeName,
            movieId = providerId.takeIf { type is StreamType.MovieStreamType || type is StreamType.VodMovieStreamType },
            channelId = providerId.takeIf { type is StreamType.LiveTvStreamType },
            epgId = assetId ?: providerId.takeIf { type is StreamType.ArchiveStreamType || type is StreamType.RecordingStreamType },
            drmClientId = drmClientId,
            application = StreamMetadata.Default.applicationName,
            queryType = type.typeName,
            startover = (type as? StreamType.LiveTvStreamType)?.enabled
        ).map {
            StreamUrl(
                it.channelId ?: providerId,
                it.secureUrl,
                it.token ?: "",
                drmClientId,
                it.scrubbing.rule,
                it.maxScrubbingPosition,
                it.playbackTrackingData?.stationId,
                it.playbackTrackingData?.subBrandId
            )
        }
    }
}
