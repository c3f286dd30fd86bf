package unnamed

import android.content.res.ColorStateList

/** A colour for the selected state and one for every other state. */
fun loadColorStateList(selectedColor: Int, defaultColor: Int): ColorStateList =
    ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(selectedColor, defaultColor)
    )
