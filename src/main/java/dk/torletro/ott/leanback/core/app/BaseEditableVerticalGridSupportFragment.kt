/*
 * Base for editable vertical grid fragments; on create it adds a tracking observer, constructed
 * with the runtime subclass's class, to the fragment's lifecycle.
 */
package dk.torletro.ott.leanback.core.app

import android.os.Bundle
import androidx.leanback.app.EditableVerticalGridSupportFragment
import dk.torletro.ott.leanback.events.TrackingEventsObserver

/**
 * Common superclass for all EditableVerticalGridSupportFragment implementations
 *
 */
open class BaseEditableVerticalGridSupportFragment : EditableVerticalGridSupportFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(TrackingEventsObserver(javaClass))
    }

}
