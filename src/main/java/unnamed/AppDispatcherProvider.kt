package unnamed

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the app's background work runs on; io takes the disk and network work.
 */
class AppDispatcherProvider(val io: Scheduler = Schedulers.io())

/**
 * Completes once a task queued on this scheduler now has run, so work queued before it has been
 * started.
 */
fun Scheduler.pendingWork(): Completable = Completable.fromAction { }.subscribeOn(this)
