/*
 * Forwards view resets to ViewApiImpl.resetView with no logic of its own.
 */
package unnamed

import android.view.View

object ViewHelper {

    fun resetView(view: View) {
        ViewApiImpl.resetView(view)
    }
}
