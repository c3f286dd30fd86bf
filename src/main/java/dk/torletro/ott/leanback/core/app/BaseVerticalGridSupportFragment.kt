/*
 * Base for vertical grid fragments; each onCreate adds a lifecycle observer for tracking, built
 * with javaClass so it gets the concrete subclass.
 */
package dk.torletro.ott.leanback.core.app

import android.os.Bundle
import androidx.leanback.app.VerticalGridSupportFragment
import dk.torletro.ott.leanback.events.TrackingEventsObserver

/**
 * Common superclass for all VerticalGridSupportFragment implementations
 *
 */
open class BaseVerticalGridSupportFragment : VerticalGridSupportFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(TrackingEventsObserver(javaClass))
    }

}
