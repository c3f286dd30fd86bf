/*
 * Declares the alignment contracts used by layouts: one method computes an offset from packed Long
 * container and content sizes under a layout direction, and separate horizontal and vertical
 * aligners work on Int sizes. It also provides a fixed set of shared alignment instances built
 * from bias values between -1 and 1.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

interface AlignmentStrategy {
    fun alignOffset(containerSize: Long, placeableSize: Long, layoutDirection: LayoutDirection): Long

    companion object {
        const val DefaultFlags = 0
    }

    object Alignments {
        val TopStart = BiasAlignment(-1f, -1f)
        val CenterStart = BiasAlignment(-1f, 0f)
        val Center = BiasAlignment(0f, 0f)
        val CenterHorizontally = BiasAlignment.Horizontal(0f)
        val CenterVertically = BiasAlignment.Vertical(0f)
        val Bottom = BiasAlignment.Vertical(1f)
        val Start = BiasAlignment.Horizontal(-1f)
        val Top = BiasAlignment.Vertical(-1f)
    }

    interface HorizontalAligner {
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    interface VerticalAligner {
        fun align(size: Int, space: Int): Int
    }
}
