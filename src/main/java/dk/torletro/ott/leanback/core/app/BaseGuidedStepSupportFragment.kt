/*
 * Base for guided step fragments that adds a tracking observer, constructed with the runtime
 * class, to its lifecycle once the superclass onCreate has run.
 */
package dk.torletro.ott.leanback.core.app

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import dk.torletro.ott.leanback.events.TrackingEventsObserver

/**
 * Common superclass for all GuidedStepSupportFragment implementations
 *
 */
open class BaseGuidedStepSupportFragment : GuidedStepSupportFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(TrackingEventsObserver(javaClass))
    }

}
