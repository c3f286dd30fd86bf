/*
 * On API 26 and above, sets the focus highlight color of a view and whether its default focus
 * highlight is drawn.
 */
package unnamed

import android.view.View
import androidx.annotation.RequiresApi

@RequiresApi(26)
object ViewFocusHelper {
    fun applyFocusHighlight(view: View, color: Int, defaultHighlightedEnabled: Boolean) {
        FocusHighlights.setHighlightColor(color, view)
        view.defaultFocusHighlightEnabled = defaultHighlightedEnabled
    }
}
