/*
 * Tells which parts a button shows: ICON_AND_TEXT shows an icon and text, TEXT_ONLY shows only
 * text, and ICON_ONLY shows only an icon.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item

enum class ActionButtonType {
    ICON_AND_TEXT,
    TEXT_ONLY,
    ICON_ONLY;

    val hasIcon: Boolean
        get() = when (this) {
            ICON_AND_TEXT, ICON_ONLY -> true
            TEXT_ONLY -> false
        }

    val hasText: Boolean
        get() = when (this) {
            ICON_AND_TEXT, TEXT_ONLY -> true
            ICON_ONLY -> false
        }
}
