package unnamed

import android.content.res.ColorStateList

/** A colour list for a selectable view: [selected] while selected, [normal] otherwise. */
fun mixColors(selected: Int, normal: Int): ColorStateList = ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
    intArrayOf(selected, normal)
)
