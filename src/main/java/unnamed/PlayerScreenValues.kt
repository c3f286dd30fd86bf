package unnamed

import dk.soltanex.asset.model.data.AssetType
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.player.OverlayItem

/** The binge countdown's timer: running, with the playback time left. */
data class PlaybackTimer(val running: Boolean = false, val remainingMs: Long = 0L)

/** A restart of the current asset from its start, playing at once when autoStartPlay. */
data class RestartInfo(val autoStartPlay: Boolean)

/** The title and date-time line shown over the playing asset. */
data class ContentDescription(val title: String, val dateTime: String)

/** The live edge and the current programme's start, wall-clock milliseconds. */
data class LiveProgress(val liveEdgeTimeMs: Long, val programStartMs: Long)

/** Playback position and duration in milliseconds. */
data class PlaybackProgress(val positionMs: Long, val durationMs: Long)

/** The overlay's items and the one focused. */
data class OverlayItemsState(val items: List<OverlayItem>, val focusedItem: OverlayItem?)

/** A player event tracked for analytics with the asset type and whether start-over was on. */
data class PlayerAnalyticsEvent(val playerEvent: PlayerEvent, val assetType: AssetType, val isStartOver: Boolean = false) : TrackingEvent

/** What the metadata panels show: the playing content's description and the playback position. */
data class MetadataInfo(val description: ContentDescription?, val progressState: PlaybackProgress?)
