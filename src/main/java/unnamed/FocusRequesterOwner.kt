/*
 * A modifier element that exposes a FocusRequester to whatever looks it up.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

interface FocusRequesterOwner : Modifier.Element {
    fun getFocusRequester(): FocusRequester
}
