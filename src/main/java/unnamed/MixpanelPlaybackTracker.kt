/*
 * Builds one analytics session per played asset from player state events. A play intent opens the
 * session, a starting event fills in title and type, warnings accumulate, and an error,
 * completion, finish, playing or loading event ends it, sending the played-content event plus one
 * event per warning and any error event. All session data lives in mutable fields shared by
 * startSession, endSession and handlePlaybackEvent, and track serialises event handling on this
 * instance. endSession resets every field, so a second end without a new start sends nothing
 * because assetId is then empty.
 */
package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import dk.torletro.mediaplayer.ErrorType
import dk.torletro.mediaplayer.WarnType
import dk.torletro.mediaplayer.playerinfo.MediaType
import dk.torletro.mediaplayer.playerinfo.chromecast.ChromeCastPlayerPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Helper to track and report video playback in terms of asset-id, duration, etc
 */
class MixpanelPlaybackTracker(
    val context: Context,
    val analytics: AnalyticsTracker,
) : Logger3 {

    /**
     * Warning text keyed by warning type name, so a repeated type keeps only its latest text;
     * cleared at each session start and end.
     */
    val warnings = HashMap<String, String>()

    /**
     * An empty assetId means no open session, and endSession checks it before reporting.
     */
    var assetId = ""
    /**
     * Holds the channel id as text, set on Starting; the elapsed time sent with the event is
     * computed separately in endSession.
     */
    var duration = ""
    var assetType = ""
    var assetTitle = ""
    var errorMessage = ""

    /**
     * Wall-clock start in milliseconds set by startSession; endSession subtracts it to get elapsed
     * seconds.
     */
    var startTimeMillis = 0L
    /**
     * Set from durationInSeconds on Starting for assets that are not live TV, and 0 for live TV.
     */
    var resumePosition = 0


    /**
     * Non-PlayerState events are ignored; the lock keeps one event's field updates from
     * interleaving with another's on this tracker.
     */
    override fun track(event: TrackingEvent) {
        if (event is PlayerState) {
            synchronized(this) {
                handlePlaybackEvent(event)
            }
        }
    }

    /**
     * Reports the open session and then resets it; an empty errorType means a normal end with no
     * error event.
     */
    fun endSession(errorType: String, errorText: String) {
        // With no open session nothing is reported and the fields stay as they are, so ending
        // twice sends only one event.
        if (assetId.isEmpty()) return

        if (errorType.isNotEmpty()) {
            // Any error replaces the message with the localised generic error text; the specific
            // text goes only into the error event.
            errorMessage = analytics.getString(R.string.analytics_Error)
        }

        val endTimeMillis = System.currentTimeMillis()
        // Elapsed whole seconds, truncated, e.g. 95,400 ms gives 95.
        val duration = TimeUnit.MILLISECONDS.toSeconds(endTimeMillis - startTimeMillis).toInt()
        val event = PlayedContentEvent(
            assetId,
            assetType,
            assetTitle,
            this.duration,
            duration,
            resumePosition,
            false,
            errorMessage
        )

        /** track playing event */
        analytics.track(event)

        /** track possible warnings attached with this event */
        warnings.forEach { (type, text) ->
            analytics.track(PlayedContentWarnEvent(event, type, text))
            CrashReporter.log("Mixpanel playback session WARN type: $type, text: $text")
        }

        /** track possible error attached with this event */
        if (errorType.isNotEmpty()) {
            // The error event wraps the same played-content event, so both carry the same asset
            // fields.
            analytics.track(PlayedContentErrorEvent(event, errorType, errorText))
            CrashReporter.log("Mixpanel playback session ERROR type: $errorType, text: $errorText")
        }

        CrashReporter.log(
            "Mixpanel playback session ENDED for assetId: " +
                    "$assetId, assetType: $assetType"
        )

        // The reset stops later events from reporting this session again until a new session
        // starts.
        assetId = ""
        this.duration = ""
        assetType = ""
        assetTitle = ""
        errorMessage = ""
        startTimeMillis = 0
        resumePosition = 0

        warnings.clear()
    }

    /**
     * Clears all session fields before opening a new session, so any unreported data is dropped
     * and callers must end the old session first if it should be sent.
     */
    fun startSession(assetId: String, mediaType: MediaType?) {
        this.assetId = ""
        duration = ""
        assetType = ""
        assetTitle = ""
        errorMessage = ""

        startTimeMillis = 0
        resumePosition = 0

        warnings.clear()

        this.assetId = assetId
        assetType = AnalyticsNames.mediaTypeName(mediaType, context)
        startTimeMillis = System.currentTimeMillis()

        CrashReporter.log(
            "Mixpanel playback session STARTED for assetId: " +
                    "$assetId, assetType: $assetType"
        )
    }

    fun handlePlaybackEvent(playbackState: PlayerState) {
        when (playbackState) {
            is PlayerState.Unloaded -> {
                // Opens a session with an empty assetId, which discards any open session without
                // reporting it.
                startSession("", null)
            }
            is PlayerState.PlayIntent -> {
                // if previous assetId is not the same, or if type has changed
                // end pending session
                if (assetId != playbackState.assetId ||
                    assetType != AnalyticsNames.mediaTypeName(playbackState.mediaType, context)
                ) {
                    // Ends the previous session only when the asset id or type name differs; the
                    // same asset is restarted without any report.
                    endSession("", "")
                }

                startSession(playbackState.assetId, playbackState.mediaType)
            }

            is PlayerState.Starting -> {

                val playbackInfo = playbackState.playbackInfo

                // Any other playback info type throws AssertionError, and track does not catch it.
                val commonPlaybackInfo = when (playbackInfo) {
                    is NativePlayerPlaybackInfo -> playbackInfo
                        .commonPlaybackInfo
                    is ChromeCastPlayerPlaybackInfo -> playbackInfo
                        .commonPlaybackInfo
                    else -> throw AssertionError("Unexpected playback info")
                }

                this.duration = commonPlaybackInfo.channelId.toString()
                this.assetType = AnalyticsNames.mediaTypeName(commonPlaybackInfo.assetType, context)
                this.assetTitle =
                    when (commonPlaybackInfo.assetType) {
                        MediaType.LIVE_TV -> commonPlaybackInfo.channelName
                        // Builds the episode title from the season-episode format string, using ?
                        // for missing numbers and the asset name when there is no series name.
                        MediaType.EPISODE -> context.getString(
                            R.string.SynopsisSeasonEpisodeTitleTitle,
                            commonPlaybackInfo.seasonNumber ?: "?",
                            commonPlaybackInfo.episodeNumber ?: "?",
                            commonPlaybackInfo.seriesName
                                ?: commonPlaybackInfo.assetName
                        )

                        MediaType.START_OVER,
                        MediaType.ARCHIVE,
                        MediaType.RECORDING -> {
                            val number = commonPlaybackInfo.episodeNumber

                            // The literal text "null" counts as a missing number, so such assets
                            // fall back to the plain asset name.
                            if (number.isNullOrEmpty() || number == "null") {
                                commonPlaybackInfo.assetName
                            } else {
                                context.getString(
                                    R.string.SynopsisSeasonEpisodeTitleTitle,
                                    commonPlaybackInfo.seasonNumber
                                        .takeUnless { it.isNullOrEmpty() || it == "null" } ?: "?",
                                    commonPlaybackInfo.episodeNumber ?: "?",
                                    commonPlaybackInfo.seriesName
                                        ?: commonPlaybackInfo.assetName
                                )
                            }
                        }
                        else -> commonPlaybackInfo.assetName
                    }

                // Live TV gets 0, and a null duration also gives 0.
                this.resumePosition = if (commonPlaybackInfo.assetType != MediaType.LIVE_TV) {
                    commonPlaybackInfo.durationInSeconds ?: 0
                } else {
                    0
                }
            }

            is PlayerState.Error -> {
                endSession(
                    AnalyticsNames.errorTypeName(playbackState.errorType, context),
                    playbackState.text ?: ""
                )
            }

            is PlayerState.Warn -> {
                val type = playbackState.warnType

                // These three warning types are never recorded.
                if (type != WarnType.TRINITY &&
                    type != WarnType.CHROMECAST &&
                    type != WarnType.SCRUBBING_RIGHTS
                ) {
                    warnings[AnalyticsNames.warnTypeName(
                        type,
                        context
                    )] = playbackState.text ?: ""
                }
            }

            // All three end the session normally; after Playing, assetId is empty, so a later
            // Completed sends nothing.
            PlayerState.Completed,
            PlayerState.Finished,
            PlayerState.Playing,
            -> {
                endSession("", "")
            }
            is PlayerState.Loading -> {
                // Non-blank text is reported as a CONCURRENCY error with that text, while blank
                // text ends the session normally.
                if (playbackState.text.isNotBlank()) {
                    endSession(
                        AnalyticsNames.errorTypeName(ErrorType.CONCURRENCY, context),
                        playbackState.text
                    )
                } else {
                    endSession("", "")
                }
            }

            else -> Unit
        }
    }
}
