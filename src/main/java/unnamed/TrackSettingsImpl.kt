/*
 * Keeps the preferred audio and subtitle track names in shared preferences. Gson turns each list
 * into a JSON array under its own key, and every getter and setter goes through read and write.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The track preferences in the app's shared preferences, each list as JSON. */
class TrackSettingsImpl(private val preferences: SharedPreferences, private val gson: Gson) : TrackSettings {

    override fun getPreferredSubtitles(): List<String> = read(KEY_SUBTITLES)

    override fun getPreferredAudio(): List<String> = read(KEY_AUDIO)

    override fun storeAudio(names: List<String>) = write(KEY_AUDIO, names)

    override fun storeSubtitles(names: List<String>) = write(KEY_SUBTITLES, names)

    private fun read(key: String): List<String> {
        // A key that was never written gives an empty list, and nothing is parsed.
        val json = preferences.getString(key, null) ?: return emptyList()
        // The TypeToken keeps the List<String> element type for Gson. A stored JSON null parses to
        // null and becomes an empty list.
        return gson.fromJson(json, object : TypeToken<List<String>>() {}.type) ?: emptyList()
    }

    private fun write(key: String, names: List<String>) {
        preferences.edit().putString(key, gson.toJson(names)).apply()
    }

    private companion object {
        const val KEY_AUDIO = "preferred_audio_tracks"
        const val KEY_SUBTITLES = "preferred_subtitle_tracks"
    }
}
