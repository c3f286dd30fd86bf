/*
 * Formats track names for display and publishes audio and subtitle lists through the shared
 * PlayerTracksHolder. A subtitle list with no isNone entry gains a "Fra" entry. Both selection
 * handlers update the holder's list, select the clicked track and post a close event on the audio
 * event stream.
 */
package unnamed

import dk.soltanex.player.tracks.data.DefaultSubtitleList
import dk.soltanex.player.tracks.data.PlayerTrack
import dk.soltanex.player.tracks.data.PlayerTrackItem
import java.util.Locale

class TrackSelectionViewModel(val state: PlayerTracksHolder) : BaseTrackViewModel() {

    val trackFlow = state.audioTracks
    val audioFlow = state.audioTrackList
    val subtitleFlow = state.subtitleTrackList

    override fun onActive() {
        super.onActive()
        state._subtitleTracks.postValue(Event(true))
    }

    var subtitleTracks: List<PlayerTrack> = emptyList()
    var audioTracks: List<PlayerTrack> = emptyList()

    fun updateAudioTracks(items: List<PlayerTrack>) {
        // apply changes the incoming tracks in place, so the caller's objects also receive the new
        // displayName.
        audioTracks = items.map { track ->
            track.apply {
                displayName = formatTrackName(track.name)
            }
        }
        state._audioTrackList.setValue(audioTracks)
    }

    fun updateSubtitleTracks(items: List<PlayerTrack>) {
        val formattedItems = items.map { track ->
            track.apply {
                displayName = formatTrackName(track.name)
            }
        }
        subtitleTracks = formattedItems
        val hasNone = subtitleTracks.any { it.isNone }
        val anySelected = subtitleTracks.any { it.isSelected }
        // The added entry is selected only when no other subtitle track is selected, so exactly
        // one selection is guaranteed when none existed.
        if (!hasNone) {
            subtitleTracks += PlayerTrackItem(
                    0,
                    DefaultSubtitleList.NONE.key,
                    DefaultSubtitleList.NONE.key,
                    "Fra",
                    !anySelected,
                    -42
            )
        }
        state._subtitleTrackList.setValue(subtitleTracks)
    }

    /** The audio choice is kept as the preferred one and the step is told to close. */
    fun onAudioItemIsSelected(audioTrackList: List<PlayerTrack>, clickedTrack: PlayerTrackItem) {
        state._audioTrackList.update(audioTrackList)
        state.selectAudioTrack(clickedTrack)
        state._audioTracks.update(Event(true))
    }

    /** The subtitle choice is kept as the preferred one and the step is told to close. */
    fun onItemIsSelected(subtitleTrackList: List<PlayerTrack>, clickedTrack: PlayerTrackItem) {
        state._subtitleTrackList.update(subtitleTrackList)
        state.selectSubtitleTrack(clickedTrack)
        // Posts on _audioTracks, the same close event the audio handler uses.
        state._audioTracks.update(Event(true))
    }

    companion object {
        @JvmStatic
        fun formatTrackName(name: String): String {
            // Replacements run in order on lowercase pairs, e.g. norsk_bokmaal becomes
            // norsk_bokmål, then norsk bokmål, then Norsk bokmål after capitalising.
            val result = name
                    .replace("oe", "ø")
                    .replace("aa", "å")
                    .replace("ae", "æ")
                    .replace("_", " ")
                    .replace(DefaultSubtitleList.NONE.key, "Fra")

            return result.capitalize(Locale.getDefault())
        }
    }
}
