/*
 * Polls the status source for fallback info while the app process is started, and publishes each
 * result into a state flow that all the status and notification accessors read. A process
 * lifecycle observer, registered on the main thread when the object is built, starts collecting
 * the polling flow into that state flow on each start and cancels the collection on each stop.
 * Failed polls are reported and turned into the default info, and uncaught coroutine failures go
 * to a reporting handler.
 */
package dk.torletro.fallback.data

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import dk.soltanex.coroutine.publishEmissionsOn
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import unnamed.ErrorReporter
import unnamed.FallbackChannel
import unnamed.FallbackDataSource
import unnamed.FallbackInfo
import unnamed.JobHolder
import unnamed.NotificationDataSource
import unnamed.Settings2

/**
 * Only index 0 polls without a delay, so every new collection fetches at once.
 */
private val pollRange = 0..Int.MAX_VALUE

/**
 * Five minutes, which is 300,000 ms.
 */
private val pollIntervalMs = TimeUnit.MINUTES.toMillis(5)

/**
 * Repository responsible for checking the fallback status.
 *
 * It periodically polls the status while the process is started.
 */
class FallbackRepositoryImpl(
    dispatcher: CoroutineDispatcher,
    private val statusSource: FallbackDataSource,
) : Settings2, NotificationDataSource, CoroutineScope {

    private var pollingJob: Job by JobHolder()
    // A cold flow, so each collection or retry restarts from index 0 with an immediate poll;
    // retry() with no arguments resubscribes after any upstream exception.
    private val statusFlow = pollRange.asFlow()
        .onEach { times -> if (times > 0) delay(pollIntervalMs) }
        .map { pollStatus() }
        .retry()

    // A SupervisorJob keeps one failed child from cancelling the scope, so later lifecycle starts
    // can still launch polling.
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcher + ErrorHandler()

    override val stateFlow = MutableStateFlow(FallbackInfo.DEFAULT)

    override val status: FallbackInfo
        get() = stateFlow.value

    // The main screen's fallback notice: each status as it changes; a state flow repeats no
    // status, so there is nothing to mark as fetched.
    override val notificationFlow get() = stateFlow

    override fun current() = status

    override fun setFetched() = Unit

    override suspend fun getChannels(): Result<List<FallbackChannel>> = statusSource.getChannels()

    // A failed fetch publishes DEFAULT, which replaces the last good status rather than keeping
    // it.
    private suspend fun pollStatus(): FallbackInfo = statusSource.getStatus().getOrElse { throwable ->
        ErrorReporter.report(
            Exception("Couldn't get the fallback status. Error: ${throwable.message}", throwable),
        )
        FallbackInfo.DEFAULT
    }

    // Keyed as CoroutineExceptionHandler so that coroutines launched in this scope find it.
    private class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            ErrorReporter.report(
                Exception("Failure in FallbackRepository: ${exception.message}", exception),
            )
        }
    }

    init {
        // Lifecycle observers must be registered on the main thread.
        launch(Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {

                override fun onStart(owner: LifecycleOwner) {
                    // Replaces the job on each start; the state flow keeps its last value across
                    // stops.
                    pollingJob = statusFlow.publishEmissionsOn(stateFlow, this@FallbackRepositoryImpl)
                }

                override fun onStop(owner: LifecycleOwner) {
                    pollingJob.cancel()
                }
            })
        }
    }
}
