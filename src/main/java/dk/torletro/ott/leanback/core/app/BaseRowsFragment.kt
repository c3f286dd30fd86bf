/*
 * Base rows fragment that, after the superclass onCreate, registers a tracking lifecycle observer
 * built with the runtime class of the subclass.
 */
package dk.torletro.ott.leanback.core.app

import android.os.Bundle
import androidx.leanback.app.RowsSupportFragment
import dk.torletro.ott.leanback.events.TrackingEventsObserver

/**
 * Common superclass for all RowsSupportFragment implementations
 *
 */
open class BaseRowsFragment : RowsSupportFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(TrackingEventsObserver(javaClass))
    }

}
