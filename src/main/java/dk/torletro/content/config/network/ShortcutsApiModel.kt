/*
 * Holds the two flags that become hasLiveTvShortcut and hasTvGuideShortcut.
 */
package dk.torletro.content.config.network

import androidx.annotation.Keep

@Keep
data class ShortcutsApiModel(
    val livetv: Boolean,
    val tvguide: Boolean
)
