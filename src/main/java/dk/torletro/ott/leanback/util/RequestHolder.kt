package dk.torletro.ott.leanback.util

import android.content.Context
import androidx.core.util.Pair
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.soltanex.torletro.tv.domain.model.odp.EmptyRowCollection
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent

/**
 * repeated is set by createRepeatableDisposable after a load. Once it is set, only areas in
 * REPEATABLE_REQUESTS are fetched again.
 */
data class RequestHolder @JvmOverloads constructor(
    val request: Request,
    val position: Int,
    var repeated: Boolean = false
) {

    /**
     * Each pass is resubscribed one minute after it completes. A failed load becomes an
     * EmptyRowCollection and is dropped, so load failures never reach onError. Results arrive in
     * completion order.
     */
    companion object {

        /** A set of areas to fetch regularly. */
        private val REPEATABLE_REQUESTS = setOf("livetv")

        /**
         * Creates an observer that can fetch repeatable requests regularly (if needed).
         *
         * @param holders the requests to load
         * @param context the context to use
         * @param guid the guid passed on to each request
         * @param limitedParameters passed on to each request
         * @param onSuccess a callback to be called when data has been fetched
         * @param onError a callback to be called when an error occurred
         * @return the observer
         */
        fun createRepeatableDisposable(
            holders: List<RequestHolder>,
            guid: String,
            context: Context,
            limitedParameters: Boolean,
            onSuccess: (Pair<RequestHolder, RowCollection>) -> Unit,
            onError: (Throwable) -> Unit
        ): Disposable = Flowable.fromIterable(holders)
            .filter { holder -> !holder.repeated || holder.request.area in REPEATABLE_REQUESTS }
            .flatMap { holder ->
                KoinJavaComponent.get<OdpClient>(OdpClient::class.java)
                    .loadRequestRx(holder.request, guid, "", limitedParameters)
                    .map { response ->
                        val result = response as RowCollection
                        holder.repeated = true
                        // This runs only when a load succeeds. A failed load leaves repeated
                        // false, so that holder is tried again on the next pass.
                        Pair<RequestHolder, RowCollection>(holder, result)
                    }
                    .onErrorReturn { Pair(holder, EmptyRowCollection()) }
                    .filter { result -> result.second !is EmptyRowCollection }
                    .toFlowable()
            }
            .repeatWhen { completed -> completed.delay(1, TimeUnit.MINUTES) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) })
    }
}
