/*
 * Gives every RecyclerView item the same offset on all sides: horizontal spacing on the left and
 * right, vertical spacing on the top and bottom. Two neighbouring items therefore end up twice the
 * spacing apart.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val horizontalSpacing: Int,
                            val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {
    constructor(spacing: Int) : this(spacing, spacing)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.right = horizontalSpacing
        outRect.left = horizontalSpacing
        outRect.top = verticalSpacing
        outRect.bottom = verticalSpacing
    }

}
