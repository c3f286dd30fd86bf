package unnamed

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The Rx scheduler that blocking lookups are moved onto.
 */
object AppSchedulers {
    val background: Scheduler = Schedulers.io()
}
