/*
 * Layout that hands window insets to its host's contentView and touch events to the host's
 * touchHandler, whose result decides whether a touch is consumed.
 */
package dk.torletro.synopsis.ui.dialog.more

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.WindowInsets

import androidx.constraintlayout.widget.ConstraintLayout

import unnamed.MoreActionsHost

class MoreActionsConstraintLayout(context: Context, private val host: MoreActionsHost) :
    ConstraintLayout(context) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        return host.contentView.onApplyWindowInsets(insets)
    }

    /**
     * Clicks are handled by the host's touch handler, which is why performClick is never called
     * here.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return host.touchHandler.onTouchEvent(event)
    }
}
