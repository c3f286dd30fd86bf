package dk.torletro.ott.leanback.player

import android.content.Context
import org.koin.java.KoinJavaComponent
import unnamed.TrackPreferences
import unnamed.TrackSettings

/**
 * SubtitlesFragment's subtitle choice, kept in the app's subtitle preference (TrackSettings). The
 * chosen title becomes the whole list, so the player plays that track first and "Off" matches none.
 */
class SubtitleManager {

    fun getSubtitlePreference(context: Context): String? = settings().getPreferredSubtitles().firstOrNull()

    fun saveSubtitlePreference(context: Context, title: String) = settings().storeSubtitles(listOf(title))

    private fun settings(): TrackSettings = KoinJavaComponent.get<TrackPreferences>(TrackPreferences::class.java).settings
}
