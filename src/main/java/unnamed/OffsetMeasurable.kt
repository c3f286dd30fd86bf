package unnamed

import androidx.compose.ui.layout.h

/**
 * Pairs a measurable with an offset.
 */
class OffsetMeasurable(
    /**
     * The offset.
     */
    val offset: Long,
    /**
     * The measurable to measure
     */
    val measurable: h
)
