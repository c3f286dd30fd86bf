package dk.torletro.ui.utils

import android.view.View
import android.view.ViewGroup

/**
 * Changes this view's layout params, which the parent has already given it, as type [T], and sets
 * them back so the change is laid out.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.onLayoutParams(block: T.() -> Unit) {
    layoutParams = (layoutParams as T).apply(block)
}
