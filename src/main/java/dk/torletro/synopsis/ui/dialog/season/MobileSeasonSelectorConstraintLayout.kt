/*
 * ConstraintLayout that handles neither insets nor touches itself, passing window insets to the
 * handler's toolbar and touch events to its season list.
 */
package dk.torletro.synopsis.ui.dialog.season

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.SeasonSelectorView

internal class MobileSeasonSelectorConstraintLayout(context: Context, private val handler: SeasonSelectorView) : ConstraintLayout(context) {
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets = handler.toolbar.onApplyWindowInsets(insets)

    /**
     * Touches on this layout go to the season list, and its result decides whether the gesture is
     * consumed here.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = handler.seasonList.onTouchEvent(event)
}
