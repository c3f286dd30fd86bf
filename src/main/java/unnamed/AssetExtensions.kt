package unnamed

import dk.soltanex.asset.data.odp.model.getNow
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.Image
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.streamurl.StreamType
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import java.util.concurrent.TimeUnit

/**
 * A program broadcasting now.
 */
fun Asset.isLive(): Boolean = this is Asset.ProgramAsset && liveStatus == LiveStatus.LIVE

/**
 * A recording carries its nPVR status; other program assets have none.
 */
val Asset.isRecording: Boolean
    get() = this is Asset.ProgramAsset && recordingStatus != null

/**
 * A live program that is not a recording plays from its channel's stream.
 */
val Asset.isChannel: Boolean
    get() = isLive() && !isRecording

/**
 * Programs last from start to end; movies and episodes give their length in minutes.
 */
fun Asset.durationMs(): Long = when (this) {
    is Asset.ProgramAsset -> duration.end.time - duration.start.time
    is Asset.MovieAsset -> TimeUnit.MINUTES.toMillis(duration.toLong())
    is Asset.Episode -> TimeUnit.MINUTES.toMillis((duration ?: 0).toLong())
    else -> 0L
}

/**
 * The stream-URL type to ask for: a live channel asks for start-over when it starts over, a past
 * program plays from the archive.
 */
fun Asset.getStreamType(startOver: Boolean): StreamType = when {
    isRecording -> StreamType.RecordingStreamType.RECORDING
    isChannel -> StreamType.LiveTvStreamType(startOver)
    this is Asset.ProgramAsset -> StreamType.ArchiveStreamType.ARCHIVE
    else -> StreamType.MovieStreamType.MOVIE
}

/**
 * The program is within its broadcast window now.
 */
fun Asset.ProgramAsset.liveEpoch(): Boolean = liveStatus == LiveStatus.LIVE

/**
 * Milliseconds since the program started, by the server clock.
 */
fun Asset.ProgramAsset.liveOffset(): Long = getNow() - duration.start.time

/**
 * Length in whole minutes: a program's from its total seconds, a movie's as given.
 */
fun Asset.ProgramAsset.maybeDuration(): Int = TimeUnit.SECONDS.toMinutes(duration.total.toLong()).toInt()

fun Asset.MovieAsset.maybeDuration(): Int = duration

/**
 * The ODP output type an asset is listed under.
 */
fun Asset.toOutputType(): OutputType = when (this) {
    is Asset.ProgramAsset -> if (isRecording) OutputType.NPVR_RECORDING else OutputType.EPG_PROGRAMS
    is Asset.MovieAsset -> OutputType.MOVIES
    is Asset.SeriesAsset -> OutputType.SERIES
    is Asset.Episode -> OutputType.SERIES_EPISODE
    is Asset.Trailer -> OutputType.TRAILER
}

/**
 * The line under the title; episodes and trailers have none.
 */
val Asset.subheader: String
    get() = when (this) {
        is Asset.ProgramAsset -> subheader
        is Asset.MovieAsset -> subheader
        is Asset.SeriesAsset -> subheader
        else -> ""
    }

/**
 * A program's channel logo, otherwise the asset's badge.
 */
val Asset.channelLogoUrl: String?
    get() = when (this) {
        is Asset.ProgramAsset -> channelLogoUrl
        is Asset.MovieAsset -> badgeUrl
        is Asset.SeriesAsset -> badgeUrl
        is Asset.Episode -> badgeUrl
        is Asset.Trailer -> null
    }

/**
 * The asset's cover and backdrop; a series has artwork instead.
 */
fun Asset.image(): Image? = when (this) {
    is Asset.ProgramAsset -> image
    is Asset.MovieAsset -> image
    is Asset.Episode -> image
    is Asset.Trailer -> image
    is Asset.SeriesAsset -> null
}

/**
 * The asset type the player opens for a row item of this output type; episodes open as their
 * series. MIXED, BUTTON and PAGE_LINKS have none.
 */
fun OutputType.toAssetType(): AssetType = when (this) {
    OutputType.MOVIES, OutputType.TRAILER -> AssetType.SUBSCRIPTION_MOVIE_ASSET
    OutputType.SERIES, OutputType.SERIES_EPISODE -> AssetType.SERIES_ASSET
    OutputType.CHANNELS -> AssetType.LIVE_PROGRAM_ASSET
    OutputType.EPG_PROGRAMS, OutputType.EPG_PROGRAM_SERIES -> AssetType.PROGRAM_ASSET
    OutputType.NPVR_PROGRAMS, OutputType.NPVR_RECORDING -> AssetType.RECORDING_PROGRAM_ASSET
    OutputType.MIXED, OutputType.BUTTON, OutputType.PAGE_LINKS -> throw IllegalArgumentException("Unmapped type")
}
/** A past programme played from the archive (not a recording). */
fun Asset.isArchiveProgramAsset(): Boolean = this is Asset.ProgramAsset && !isRecording && liveStatus == LiveStatus.PAST

/** An upcoming programme (not a recording). */
fun Asset.isFutureProgramAsset(): Boolean = this is Asset.ProgramAsset && !isRecording && liveStatus == LiveStatus.UPCOMING

/** A movie for rent. */
fun Asset.isRentalMovieAsset(): Boolean = this is Asset.MovieAsset && type == dk.soltanex.asset.model.data.AssetType.RENTAL_MOVIE_ASSET
