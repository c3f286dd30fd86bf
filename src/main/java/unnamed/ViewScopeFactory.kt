package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * View helpers of the top menu.
 */
object ViewScopeFactory {
    /** Adds [view] to [parent]; the parent gives it default layout params. */
    fun attachTo(view: View, parent: ViewGroup) {
        parent.addView(view)
    }

    /** A menu item that is not active stays in the menu but can't be used or focused. */
    fun setVisualState(view: View, active: Boolean) {
        view.isEnabled = active
        view.isFocusable = active
    }

    /** A list that only shows (the hero chips) takes no focus. */
    fun setFocusEnabled(view: View, enabled: Boolean) {
        view.isFocusable = enabled
        view.isFocusableInTouchMode = enabled
    }

    /** The empty divider a flexbox list puts between its items. */
    fun createSpacingDivider(horizontalSpace: Int, verticalSpace: Int) = spacingDrawable(horizontalSpace, verticalSpace)
}

/** Adds this view to [parent] (with an id, see attachView) and returns it. */
fun <T : View> T.addTo(parent: ViewGroup): T = apply { attachView(this, parent) }

/** Adds this view to [parent] (with an id, see attachView) and returns it. */
fun <T : View> T.attachTo(parent: ViewGroup): T = addTo(parent)
