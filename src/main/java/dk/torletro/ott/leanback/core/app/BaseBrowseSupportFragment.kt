/*
 * Base for browse fragments that attaches a tracking observer, constructed with the concrete
 * subclass's runtime class, to each instance's lifecycle during onCreate.
 */
package dk.torletro.ott.leanback.core.app

import android.os.Bundle
import androidx.leanback.app.BrowseSupportFragment
import dk.torletro.ott.leanback.events.TrackingEventsObserver

/**
 * Common superclass for all BrowseSupportFragment implementations
 *
 */
open class BaseBrowseSupportFragment : BrowseSupportFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(TrackingEventsObserver(javaClass))
    }

}
