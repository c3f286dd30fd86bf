/*
 * Single source of the shortcuts configuration; callers get the parsed data object, not raw JSON.
 */
package dk.torletro.androidtv.configuration.shortcut.remote.datasource

import dk.torletro.androidtv.configuration.shortcut.remote.ShortcutsRemoteData

/** The configured shortcut items. */
interface ShortcutsRemoteDataSource {
    fun getShortcutsRemoteData(): ShortcutsRemoteData
}
