package dk.torletro.ott.leanback.player.controller

import android.view.View
import androidx.leanback.widget.BaseGridView

/**
 * Runs before the controls panel is drawn: the rows are aligned at the fragment's current row
 * offset from the top of the panel.
 */
class RowOffsetAction(private val view: View, private val fragment: PlayerControllerFragment) : Runnable {
    override fun run() {
        fragment.verticalGridView?.apply {
            windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
            windowAlignmentOffsetPercent = BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
            windowAlignmentOffset = fragment.rowOffset
        }
        view.requestLayout()
    }
}
