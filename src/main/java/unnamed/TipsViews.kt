package unnamed

import android.content.res.ColorStateList
import android.view.View
import androidx.cardview.widget.CardView

/** Whether this view takes focus itself (true) or leaves it to its children (false). */
fun View.setFocusScope(focusable: Boolean) {
    isFocusable = focusable
}

/** A flat card: no shadow and no extra padding around its content. */
fun CardView.applyCardStyle() {
    cardElevation = 0f
    useCompatPadding = false
    preventCornerOverlap = false
}

/** [active] while the view is focused or selected, [normal] otherwise. */
fun stateListOf(active: Int, normal: Int): ColorStateList = ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf(android.R.attr.state_selected), intArrayOf()),
    intArrayOf(active, active, normal)
)
