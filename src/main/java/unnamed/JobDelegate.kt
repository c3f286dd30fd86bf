package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job

/**
 * Holds one job: setting a new one cancels the job held before.
 */
class JobDelegate<T : Job?> : ReadWriteProperty<Any?, T> {
    private var job: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = job as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        job?.cancel()
        job = value
    }
}
