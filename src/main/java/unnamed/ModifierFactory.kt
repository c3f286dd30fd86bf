/*
 * Declares a single operation that derives a new Modifier from a host Modifier and a Float value.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ModifierFactory {
    fun apply(host: Modifier, value: Float): Modifier
}
