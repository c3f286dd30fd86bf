/*
 * Pairs a View with a flag for subtracting padding. A default implementation compares both values
 * for equality.
 */
package unnamed

import android.view.View

interface ViewSizeResolver<T : View> {
    val view: T
    val subtractPadding: Boolean
}

class RealViewSizeResolver<T: View>(
    override val view: T,
    override val subtractPadding: Boolean,
) : unnamed.ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RealViewSizeResolver<*> && view == other.view && subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        // Hash is view hash * 31 + flag hash, matching equals.
        return view.hashCode() * 31 + subtractPadding.hashCode()
    }
}
