/*
 * Implements four callback interfaces and reads the two constructor values as different types in
 * each one. Item selection treats them as a boolean holder and a grid view. Track info treats them
 * as selector parameters and an int array. The analytics event treats them as an event time and
 * decoder counters. Every callback except the menu click casts first and second, so an instance
 * only works for the interface whose types it was built with. Any other call throws
 * ClassCastException.
 */
package unnamed

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import dk.torletro.ott.leanback.browse.fallback.FallbackGridView
import kotlin.jvm.internal.Ref

class ForwardingListener(val first: Any, val second: Any) : ListenerSet.Event<AnalyticsListener>, DefaultTrackSelector.TrackInfo.Factory<Nothing>, ItemSelectedListener, Toolbar.OnMenuItemClickListener
 {
    override fun onItemSelected(view: View, position: Int) {
        val isFirstRowSelected = first as Ref.BooleanRef
        val gridView = second as FallbackGridView
        // the first row holds the first six items
        val selected = position / 6 == 0
        // Fires only when the selection moves into or out of the first row, not on moves within a
        // row. Nothing is invoked if onFirstRowSelectedChanged is null.
        if (isFirstRowSelected.element != selected) {
            isFirstRowSelected.element = selected
            gridView.onFirstRowSelectedChanged?.invoke(selected)
        }
    }

    // Hands the cast values and the arguments to DefaultTrackSelector.d, and casts the result
    // unchecked.
    override fun create(rendererFormatSupports: Int, trackGroup: TrackGroup, formatSupport: IntArray): List<Nothing> = DefaultTrackSelector.d(
            first as DefaultTrackSelector.Parameters, second as IntArray, rendererFormatSupports, trackGroup, formatSupport) as List<Nothing>

    override fun invoke(listener: AnalyticsListener) {
        // Hands the cast event time, the counters and the listener to DefaultAnalyticsCollector.S.
        DefaultAnalyticsCollector.S(first as AnalyticsListener.EventTime, second as DecoderCounters, listener)
    }

    // the click is consumed without further action
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return true
    }
}
