package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import dk.torletro.mediaplayer.ErrorType
import dk.torletro.mediaplayer.WarnType
import dk.torletro.mediaplayer.playerinfo.MediaType

/** The names the playback tracker sends to analytics for media, error and warning types. */
object AnalyticsNames {

    /** The analytics content type of a media type (the labels the asset types use); "" for none. */
    fun mediaTypeName(mediaType: MediaType?, context: Context): String = when (mediaType) {
        null -> ""
        MediaType.LIVE_TV -> context.getString(R.string.analytics_ContentTypeLiveTv)
        MediaType.ARCHIVE, MediaType.START_OVER -> context.getString(R.string.analytics_ContentTypeArchive)
        MediaType.RECORDING -> context.getString(R.string.analytics_ContentTypeRecording)
        MediaType.MOVIE -> context.getString(R.string.analytics_ContentTypeMovie)
        MediaType.EPISODE -> context.getString(R.string.analytics_ContentTypeSeriesEpisode)
        MediaType.RENTAL -> context.getString(R.string.analytics_ContentTypeRental)
        MediaType.TRAILER -> mediaType.value
    }

    fun errorTypeName(errorType: ErrorType, context: Context): String = errorType.getLabel()

    fun warnTypeName(warnType: WarnType, context: Context): String = warnType.getLabel()
}
