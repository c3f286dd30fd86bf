package unnamed

import kotlinx.coroutines.Job
import kotlin.reflect.KProperty

class JobHolder {

    var job: Job = Job()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Job {
        return job
    }

    /**
     * Assigning a new job cancels the held one if it is still active, then replaces it; null only
     * cancels.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Job?) {
        with(job) {
            if (isActive) {
                cancel()
            }
        }
        job = value ?: return
    }


}
