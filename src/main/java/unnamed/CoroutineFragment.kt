/*
 * Gives a fragment a coroutine scope on the main dispatcher whose job is cancelled in onDestroy.
 */
package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

open class CoroutineFragment : Fragment(),
        CoroutineScope {

    lateinit var job: CompletableJob

    override fun onDestroy() {
        super.onDestroy()
        if (::job.isInitialized)
            job.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() {
            // A missing or cancelled job is replaced, so using the scope after onDestroy starts
            // with a fresh job.
            if (!::job.isInitialized || !this.job.isActive)
                job = Job()
            return Dispatchers.Main + job
        }
}
