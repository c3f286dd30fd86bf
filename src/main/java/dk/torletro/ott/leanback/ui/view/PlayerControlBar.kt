package dk.torletro.ott.leanback.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/** The row of action buttons under the seek bar: primary actions first, then secondary ones. */
class PlayerControlBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val primaryActions = LinearLayout(context).apply { orientation = HORIZONTAL }
    val secondaryActions = LinearLayout(context).apply { orientation = HORIZONTAL }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(primaryActions, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(secondaryActions, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
