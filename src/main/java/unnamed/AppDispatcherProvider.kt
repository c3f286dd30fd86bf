package unnamed

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.await

/**
 * The schedulers the app's background work runs on; io takes the disk and network work.
 */
class AppDispatcherProvider(val io: Scheduler = Schedulers.io())

/**
 * Completes once a task queued on this scheduler now has run, so work queued before it has been
 * started.
 */
fun Scheduler.pendingWork(): Completable = Completable.fromAction { }.subscribeOn(this)

/** Suspends until [completable] completes; its error is thrown. */
suspend fun suspendForValue(completable: Completable) = completable.await()
