package unnamed

import androidx.compose.ui.layout.h
import androidx.compose.ui.unit.LayoutDirection

sealed class AlignmentOffset {
    /**
     * Returns a position within size; none of the shown implementations read placeable.
     */
    abstract fun calculateOffset(
        size: Int,
        layoutDirection: LayoutDirection,
        placeable: h
    ): Int

    /**
     * Align the top or start of the child with the top or start of the parent.
     */
    object StartAlignment : AlignmentOffset() {
        override fun calculateOffset(size: Int, layoutDirection: LayoutDirection, placeable: h): Int {
            // In right-to-left layout the start is the far edge, so the offset is size.
            return if (layoutDirection == LayoutDirection.Ltr) {
                0
            } else {
                size
            }
        }
    }

    /**
     * Center the child within the parent.
     */
    object CenterAlignment : AlignmentOffset() {
        override fun calculateOffset(size: Int, layoutDirection: LayoutDirection, placeable: h): Int {
            // Integer division truncates, so a size of 5 gives 2.
            return size / 2
        }
    }

    /**
     * Align the bottom or end of the child with the bottom or end of the parent.
     */
    object EndAlignment : AlignmentOffset() {
        override fun calculateOffset(size: Int, layoutDirection: LayoutDirection, placeable: h): Int {
            // Mirrors StartAlignment: size in left-to-right layout, 0 in right-to-left.
            return if (layoutDirection == LayoutDirection.Ltr) {
                size
            } else {
                0
            }
        }
    }

    /**
     * Delegates the offset to the given horizontal alignment.
     */
    class HorizontalAlignmentOffset(val horizontal: AlignmentStrategy.HorizontalAligner) :
        AlignmentOffset() {
        override fun calculateOffset(size: Int, layoutDirection: LayoutDirection, placeable: h): Int {
            // Aligns a zero-size item in a space of size, passing the layout direction through.
            return horizontal.align(0, size, layoutDirection)
        }
    }

    /**
     * Delegates the offset to the given vertical alignment.
     */
    class VerticalAlignmentOffset(val vertical: AlignmentStrategy.VerticalAligner) :
        AlignmentOffset() {
        override fun calculateOffset(size: Int, layoutDirection: LayoutDirection, placeable: h): Int {
            // Vertical alignment takes no layout direction.
            return vertical.align(0, size)
        }
    }

    companion object {
        const val NONE = 0
    }
}
