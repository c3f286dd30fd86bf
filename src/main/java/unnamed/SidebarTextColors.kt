package unnamed

import android.content.res.ColorStateList

/** Sidebar row texts: white when focused, 80% white otherwise (the colours of item_sidebar_latest). */
val FOCUSED_TEXT_COLOR: ColorStateList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
val UNFOCUSED_TEXT_COLOR: ColorStateList = ColorStateList.valueOf(0xCCFFFFFF.toInt())
