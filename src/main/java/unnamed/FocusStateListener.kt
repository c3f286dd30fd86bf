/*
 * Declares a single-method modifier element that receives a focus state.
 */
package unnamed

import androidx.compose.ui.focus.FocusStateImpl

fun interface FocusStateListener : ModifierElement {
    fun onFocusStateChanged(focusState : FocusStateImpl)
}
