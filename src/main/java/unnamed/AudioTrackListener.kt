package unnamed

import dk.soltanex.player.tracks.data.PlayerTrackItem

/** Told by the audio step which track was chosen, and when the step goes away. */
interface AudioTrackListener {
    fun onTrackSelected(item: PlayerTrackItem)

    fun reset()
}
