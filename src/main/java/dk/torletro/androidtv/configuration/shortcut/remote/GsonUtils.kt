/*
 * Shared Gson instance that reads and writes ShortcutRemoteItem values through InterfaceAdapter's
 * class/data envelope.
 */
package dk.torletro.androidtv.configuration.shortcut.remote

import com.google.gson.Gson
import com.google.gson.GsonBuilder

val SHORTCUTS_GSON: Gson = GsonBuilder()
    .registerTypeAdapter(ShortcutRemoteItem::class.java, InterfaceAdapter<ShortcutRemoteItem>())
    .create()
