/*
 * Uses shared preferences to return true on the first call ever, and false after that.
 */
package dk.torletro.ott.leanback.extensions

import android.content.SharedPreferences

fun SharedPreferences.registerAppOpened(): Boolean {
    var firstOpen = true

    val first = getBoolean("firstAppOpen", true)
    if (first) {
        edit().putBoolean("firstAppOpen", false).apply()
    } else {
        firstOpen = false
    }

    return firstOpen
}
