package unnamed

import android.view.View
import android.view.ViewGroup

/** True when the view is root or lies inside it. */
fun View?.isDescendantOf(root: ViewGroup): Boolean {
    var view: Any? = this
    while (view is View) {
        if (view === root) return true
        view = view.parent
    }
    return false
}
