/*
 * Stretches a dialog fragment's window to fill the screen and clears its background.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

object DialogUtils {
    @JvmStatic
    fun makeDialogFullscreen(ws: BaseDialogFragment) {
        // Both the dialog and its window can be null; then the call does nothing.
        ws.dialog?.let { dialog ->
            dialog.window?.apply {
                // Transparent background, window fills the screen
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
