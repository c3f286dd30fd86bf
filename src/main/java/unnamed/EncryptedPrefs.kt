/*
 * Wraps a SharedPreferences so that its editor stores each value as encrypted text and its getters
 * decrypt that text and parse it back to the requested type. Writes go through seal; reads go
 * through open, which splits the stored bytes into the two parts of a PrefixedBytes. Calls to
 * contains, removal and the change listeners pass straight to the wrapped store.
 */
package unnamed

import android.content.SharedPreferences
import java.nio.ByteBuffer
import org.json.JSONArray

/**
 * Preferences whose values are kept encrypted by [cipher] in [prefs]: each value is stored as the
 * Base64 text of the cipher's PrefixedBytes payload; the keys stay as they are.
 */
class EncryptedPrefs(
    private val prefs: SharedPreferences,
    private val cipher: CipherService,
) : SharedPreferences {

    private fun seal(value: String): String = cipher.encrypt(value.toUtf8Bytes()).payload.toBase64()

    private fun open(key: String?): String? {
        val stored = prefs.getString(key, null) ?: return null
        val buffer = ByteBuffer.wrap(decodeBytes(stored))
        // Each part is read as a 4-byte big-endian length followed by that many bytes; a length of
        // 12 takes the next 12 bytes.
        val first = ByteArray(buffer.int).apply { buffer.get(this) }
        val second = ByteArray(buffer.int).apply { buffer.get(this) }
        return String(cipher.decrypt(PrefixedBytes(first, second)), Charsets.UTF_8)
    }

    /**
     * Values of every type come back here as decrypted strings, since all of them are stored as
     * strings.
     */
    override fun getAll(): MutableMap<String, *> = prefs.all.keys.associateWith { open(it) }.toMutableMap()

    override fun getString(key: String?, defValue: String?): String? = open(key) ?: defValue

    /**
     * Sets are kept as JSON array text, so the decrypted string is parsed back into a new mutable
     * set.
     */
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        open(key)?.let { text -> JSONArray(text).let { array -> (0 until array.length()).mapTo(mutableSetOf()) { array.getString(it) } } }
            ?: defValues

    /**
     * Numbers and booleans were stored through toString and are parsed back from that text.
     */
    override fun getInt(key: String?, defValue: Int): Int = open(key)?.toInt() ?: defValue

    override fun getLong(key: String?, defValue: Long): Long = open(key)?.toLong() ?: defValue

    override fun getFloat(key: String?, defValue: Float): Float = open(key)?.toFloat() ?: defValue

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = open(key)?.toBoolean() ?: defValue

    override fun contains(key: String?): Boolean = prefs.contains(key)

    override fun edit(): SharedPreferences.Editor = Editor(prefs.edit())

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        prefs.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)

    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
        private fun put(key: String?, value: Any?) = apply {
            // A null value removes the key instead of encrypting anything; any other value is
            // stored as the encryption of its toString text.
            if (value == null) editor.remove(key) else editor.putString(key, seal(value.toString()))
        }

        override fun putString(key: String?, value: String?) = put(key, value)

        override fun putStringSet(key: String?, values: MutableSet<String>?) = put(key, values?.let { JSONArray(it) })

        override fun putInt(key: String?, value: Int) = put(key, value)

        override fun putLong(key: String?, value: Long) = put(key, value)

        override fun putFloat(key: String?, value: Float) = put(key, value)

        override fun putBoolean(key: String?, value: Boolean) = put(key, value)

        override fun remove(key: String?) = apply { editor.remove(key) }

        override fun clear() = apply { editor.clear() }

        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()
    }
}
