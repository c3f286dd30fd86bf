package unnamed

import dk.soltanex.player.tracks.data.PlayerTrackItem

/** Told by the subtitle step which track was chosen, and when the step goes away. */
interface SubtitleTrackListener {
    fun selectSubtitleTrack(item: PlayerTrackItem)

    fun onPlaybackResumed()

    fun onTrackSelected(item: PlayerTrackItem) = selectSubtitleTrack(item)

    fun reset() = onPlaybackResumed()
}
