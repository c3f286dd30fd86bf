package unnamed

import androidx.lifecycle.ViewModel

/** The view model of a track step; [onActive] runs each time the step is shown. */
open class BaseTrackViewModel : ViewModel() {
    open fun onActive() {}
}
