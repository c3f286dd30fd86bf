/*
 * Top bar state; DEFAULT is focused, without a banner, and limited at MainNavFragment.MENU_HEIGHT.
 */
package unnamed

import dk.torletro.androidtv.main.MainNavFragment

data class TopBarStatus(
    val hasFocus: Boolean,
    val hasBanner: Boolean,
    val topLimit: Int
) {
    companion object {
        val DEFAULT = TopBarStatus(
            hasFocus = true,
            hasBanner = false,
            topLimit = MainNavFragment.MENU_HEIGHT
        )
    }
}
