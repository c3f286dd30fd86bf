/*
 * Callbacks for FocusRequester events, each with an empty default body so implementers override
 * only the ones they need, plus a mutable isFocused flag.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

interface FocusRequesterListener {

    var isFocused: Boolean

    fun onAttached(requester: FocusRequester) {}

    fun onEntered(requester: FocusRequester) {}

    fun onExited(requester: FocusRequester) {}

    fun onRequested(requester: FocusRequester) {}

}
