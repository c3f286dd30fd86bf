/*
 * Forwards view importance and layout direction to compat helpers, with the argument order
 * swapped.
 */
package unnamed

import android.view.View

object ViewHelper3 {
    fun setImportance(v: View, i: Int) {
        ViewImportanceCompat.setImportance(i, v)
    }

    fun setLayoutDirection(v: View, i: Int) {
        ViewLayoutDirectionCompat.setLayoutDirection(i, v)
    }
}
