/*
 * Base fragment that registers a tracking lifecycle observer and acts as a coroutine scope on the
 * main dispatcher, whose job is cancelled in onPause.
 */
package dk.torletro.ott.leanback.core.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import dk.torletro.ott.leanback.events.TrackingEventsObserver
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Common superclass for all Fragment implementations
 *
 */
open class BaseFragment : Fragment(), CoroutineScope {

    private lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() {
            if (::job.isInitialized) {
                // A job cancelled by onPause is inactive, so it is replaced; coroutines launched
                // after resuming then get a fresh, live job.
                if (!job.isActive) {
                    job = Job()
                }
            } else job = Job()
            return Dispatchers.Main + job
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(TrackingEventsObserver(javaClass))
    }

    override fun onPause() {
        super.onPause()
        if (::job.isInitialized) job.cancel()
    }
}
