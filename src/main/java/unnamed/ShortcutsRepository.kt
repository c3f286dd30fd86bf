package unnamed

import dk.torletro.androidtv.configuration.shortcut.Shortcut2

/** The configured shortcuts of the shortcut row. */
interface ShortcutsRepository {
    suspend fun getShortcuts(): List<Shortcut2>
}
