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
}

/** Adds this view to [parent] (with an id, see attachView) and returns it. */
fun <T : View> T.addTo(parent: ViewGroup): T = apply { attachView(this, parent) }
