/*
 * Wraps the shortcut flags that DefaultConfigApiMapper reads from the config response.
 */
package dk.torletro.content.config.network

import androidx.annotation.Keep

@Keep
data class UiElementsApiModel(
    val shortcuts: ShortcutsApiModel
)
