/*
 * Wraps each shortcut item in a JSON envelope whose "class" field names the subtype and whose
 * "data" field holds its fields, so Gson can round-trip the ShortcutRemoteItem subtypes.
 * deserialize reads the name, maps it to a class through getClass and hands the data object to
 * Gson. serialize does the reverse through getKey.
 */
package dk.torletro.androidtv.configuration.shortcut.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import dk.torletro.androidtv.configuration.shortcut.remote.ShortcutRemoteItem.ActivityShortcut
import dk.torletro.androidtv.configuration.shortcut.remote.ShortcutRemoteItem.MainNavShortcut
import dk.torletro.androidtv.configuration.shortcut.remote.ShortcutRemoteItem.PageLinkShortcut
import dk.torletro.androidtv.configuration.shortcut.remote.ShortcutRemoteItem.Unknown
import java.lang.reflect.Type

internal class InterfaceAdapter<T> : JsonSerializer<T>, JsonDeserializer<T> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T {

        val jsonObject = json.asJsonObject

        // A missing "class" key or a non-primitive value makes this cast throw rather than fall
        // back to Unknown.
        val className = (jsonObject[KEY_CLASS] as JsonPrimitive).asString
        // Unrecognised names map to Unknown, so "class": "FOO" yields an Unknown built from
        // whatever the data object holds.
        val clazz: Class<T> = getClass(className)

        return context.deserialize(jsonObject[KEY_DATA], clazz)
    }

    override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonObject {
        val result = JsonObject()
        result.addProperty(KEY_CLASS, getKey(src))
        // The payload is serialized by its runtime class, so it holds the subtype's own fields
        // without a nested envelope.
        result.add(KEY_DATA, context.serialize(src))

        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun getClass(type: String) = when (type) {
        CLASS_PAGE_LINK -> PageLinkShortcut::class.java
        CLASS_ACTIVITY_NAVIGATION -> ActivityShortcut::class.java
        CLASS_MAIN_NAVIGATION -> MainNavShortcut::class.java
        else -> Unknown::class.java
    } as Class<T>

    /**
     * Inverse of getClass; Unknown, or any other value, writes UNKNOWN, which reads back as
     * Unknown.
     */
    private fun getKey(item: T) = when (item) {
        is PageLinkShortcut -> CLASS_PAGE_LINK
        is ActivityShortcut -> CLASS_ACTIVITY_NAVIGATION
        is MainNavShortcut -> CLASS_MAIN_NAVIGATION
        else -> CLASS_UNKNOWN
    }

    companion object {
        private const val CLASS_PAGE_LINK = "PAGE_LINK"
        private const val CLASS_ACTIVITY_NAVIGATION = "ACTIVITY_NAVIGATION"
        private const val CLASS_MAIN_NAVIGATION = "MAIN_NAVIGATION"
        private const val CLASS_UNKNOWN = "UNKNOWN"
        private const val KEY_CLASS = "class"
        private const val KEY_DATA = "data"
    }

}
