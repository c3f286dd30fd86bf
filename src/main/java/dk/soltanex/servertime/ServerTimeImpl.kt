package dk.soltanex.servertime

import io.reactivex.Scheduler

import dk.soltanex.servertime.torletro.api.ServerTimeService as ServerTimeApi
import unnamed.TimeProvider as Clock
import unnamed.TimeProvider as FallbackClock
import unnamed.TimeProvider as ServerTime

/**
 * Implementation for getting server time.
 *
 * On the first call to [now], the [ServerTimeImpl] will attempt to query the [service]. If this
 * request fails, or if the server returns no time, the [fallbackClock] will be used.
 *
 * [now] is not blocking, but it does have side effects if the clock has not yet been queried
 * from the server.
 *
 * This class is currently **not** thread safe.
 *
 * @param service Service to get the current sever time
 * @param observeScheduler Scheduler to handle the result of the [service]s API call
 * @param subscribeScheduler Scheduler to run the [service]s API call
 * @param clock Clock with the current system time
 * @param fallbackClock Fallback clock. Used while [service] is loading or when it fails
 * @param onError Called when an error occurs in processing the [service]s call. A failing [service]
 * will result in this being called, and the [fallbackClock] being used for calls to now.
 */
public class ServerTimeImpl(
    private val service: ServerTimeApi,
    private val observeScheduler: Scheduler,
    private val subscribeScheduler: Scheduler,
    private val clock: Clock,
    private val fallbackClock: FallbackClock,
    private val onError: (Throwable) -> Unit
) : ServerTime {

    /**
     * 0 means "not yet known", so a server time of exactly 0 is treated as missing.
     */
    private var serverTimeMillis: Long = 0L
    private var baseElapsedMillis: Long = 0L
    private var isFetching: Boolean = false

    public override fun now(): Long {
        // isFetching blocks repeat requests while one is in flight. Success, failure and an empty
        // reply all clear it, so the next call retries until a time arrives.
        if (serverTimeMillis == 0L && !isFetching) {
            isFetching = true
            service
                .getServerTime()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    {
                        it.date?.time?.let {
                            serverTimeMillis = it
                            // Pairs the server time with the local clock reading so later calls
                            // can advance it without another request.
                            baseElapsedMillis = clock.now()
                        }
                        isFetching = false
                    },
                    {
                        onError(it)
                        isFetching = false
                    }
                )
        }

        // E.g. server time 1,000,000, base 500 and clock now 800 give 1,000,300.
        return when (serverTimeMillis) {
            0L -> fallbackClock.now() // fallback clock
            else -> {
                (clock.now() - baseElapsedMillis) + serverTimeMillis
            }
        }
    }
}
