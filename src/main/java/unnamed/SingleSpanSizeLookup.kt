package unnamed

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Gives every item a span of one.
 */
class SingleSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    /**
     * Every position takes one span, so each row holds spanCount items.
     */
    override fun getSpanSize(position: Int): Int = 1
}
