/*
 * Lists the two sidebar kinds, each carrying a display string.
 */
package dk.torletro.androidtv.sidebar

enum class SidebarType(val value: String) {
    CONTENT("Min side"),
    SETTINGS("Indstillinger"),
}
