/*
 * Implements OverscrollHandler with no effect of its own. It never reports scrolling, passes drag
 * and fling values straight to the given blocks, and adds no modifier.
 */
package unnamed

import androidx.compose.ui.Modifier

object NoOpAnimation : OverscrollHandler {
    override val isScrollInProgress = false

    override suspend fun performDrag(velocity: Long, block: suspend (PackedVelocity) -> PackedVelocity) { block(PackedVelocity(velocity)) }

    /**
     * Returns the packed value of whatever transform gives back.
     */
    override fun performFling(offset: Long, source: Int, transform: Function1<PackedOffset, PackedOffset>) = transform(PackedOffset(offset)).packedValue

    override val modifier: Modifier get() = Modifier
}
