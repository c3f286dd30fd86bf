/*
 * Loads preferred subtitle and audio keys from settings, substitutes the default key lists when
 * either is empty, and derives active subtitles from the resulting subtitle preference.
 */
package unnamed

import dk.soltanex.player.tracks.data.DefaulAudioTrackList
import dk.soltanex.player.tracks.data.DefaultSubtitleList

class TrackPreferences(settings: TrackSettingsImpl) {

    val settings: TrackSettings = settings
    val defaultSubtitleKeys = DefaultSubtitleList.values().map { it.key }
    var activeSubtitles: List<String> = emptyList()
    var preferredSubtitles: List<String>
    var preferredAudio: List<String>

    init {
        val defaultAudioKeys = DefaulAudioTrackList.values().map { it.key }
        preferredSubtitles = this.settings.getPreferredSubtitles()
        preferredAudio = this.settings.getPreferredAudio()

        if (preferredSubtitles.isEmpty()) {
            preferredSubtitles = defaultSubtitleKeys
        }
        // Runs after the default fallback, so default subtitle keys are also cut at the NONE key.
        filterSubtitles(preferredSubtitles)
        if (preferredAudio.isEmpty()) preferredAudio = defaultAudioKeys
    }

    fun filterSubtitles(preferredSubtitles: List<String>) {
        // Keeps keys only up to the first that TextMatcher matches against the NONE key, e.g. if
        // the second of three matches only the first remains; with no match all are kept.
        this.activeSubtitles = preferredSubtitles.takeWhile { !TextMatcher.matches(it, DefaultSubtitleList.NONE.key) }
    }
}
