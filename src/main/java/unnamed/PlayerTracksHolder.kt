/*
 * Holds observable audio and subtitle track lists and selection events for the player. Selecting a
 * track publishes the selection first. It then rewrites the stored preference list so the chosen
 * name comes last, with any entry TextMatcher treats as the same removed, and persists that list
 * through the settings.
 */
package unnamed

import dk.soltanex.player.tracks.data.PlayerTrack
import dk.soltanex.player.tracks.data.PlayerTrackItem

class PlayerTracksHolder(
    val source: TrackPreferences,
) {
    val _audioTracks = ObservableValue<Event<Boolean>>()
    val audioTracks: ObservableValue<Event<Boolean>> = _audioTracks

    val _subtitleTracks = ObservableValue<Event<Boolean>>()

    val _audioTrackList = ObservableValue<List<PlayerTrack>>()
    val audioTrackList: ObservableValue<List<PlayerTrack>> = _audioTrackList

    val _subtitleTrackList = ObservableValue<List<PlayerTrack>>()
    val subtitleTrackList: ObservableValue<List<PlayerTrack>> = _subtitleTrackList

    val _audioSelection = ObservableValue<Event<PlayerTrack>>()

    val _subtitleSelection = ObservableValue<Event<PlayerTrack>>()

    fun selectAudioTrack(audioTrack: PlayerTrackItem) {
        _audioSelection.update(Event<PlayerTrack>(audioTrack))
        val name = audioTrack.name
        val selected = listOf(name)
        // The chosen track moves to the end of the preference list
        val remaining = source.preferredAudio.filter { !TextMatcher.matches(it, name) }
        val updated = remaining + selected
        source.preferredAudio = updated
        // The persisted list is the same one just assigned, so memory and storage stay in step.
        source.settings.storeAudio(updated)
    }

    fun selectSubtitleTrack(subtitleTrack: PlayerTrackItem) {
        _subtitleSelection.update(Event<PlayerTrack>(subtitleTrack))
        val name = subtitleTrack.name
        val selected = listOf(name)
        val remaining = source.preferredSubtitles.filter { !TextMatcher.matches(it, name) }
        source.preferredSubtitles = remaining + selected
        // Subtitles also get filterSubtitles run on the reordered list, before it is stored.
        source.filterSubtitles(source.preferredSubtitles)
        source.settings.storeSubtitles(source.preferredSubtitles)
    }
}
