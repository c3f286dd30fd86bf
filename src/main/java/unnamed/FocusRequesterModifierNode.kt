/*
 * Passes itself to focusRequester.a via d in D and via p in E; focusRequester is lateinit, so it
 * must be set before either runs.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

class FocusRequesterModifierNode : androidx.compose.ui.b.c(), ac1 {
    lateinit var focusRequester: FocusRequester

    override fun D() {
        focusRequester.a.d(this)
    }

    override fun E() {
        focusRequester.a.p(this)
    }
}
