/*
 * Pairs a bitmap drawable with a placeholder flag. Two entries are equal when their drawables are
 * equal and their flags match, and hashCode combines the same two values.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class BitmapEntry(
    drawable: BitmapDrawable,
    val isPlaceholder: Boolean
) {
    val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapEntry) return false
        return drawable == other.drawable && isPlaceholder == other.isPlaceholder
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isPlaceholder.hashCode()
        return result
    }
}
