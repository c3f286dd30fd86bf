/*
 * Runs a use case that casts the API client to t, calls a with the asset id and access token, and
 * flattens that result into ConcurrencyPlaybackEvent items through c.
 */
package dk.torletro.concurrency.usecase

import a.a.a.a_2
import a.a.a.b.c
import a.a.a.t

import dk.torletro.concurrency.ConcurrencyPlaybackEvent
import dk.torletro.redux.usecase.UseCaseObservable

import io.reactivex.Observable

class StartConcurrentStream(
    @JvmField val apiClient: a_2
) : UseCaseObservable<StartConcurrentStream.Params, ConcurrencyPlaybackEvent>() {

    data class Params(val accessToken: String, val assetId: String) : UseCaseObservable.Params

    /**
     * checkNotNull throws IllegalStateException for null params; the arguments go assetId first,
     * the reverse of the Params order.
     */
    override fun build(params: Params?): Observable<ConcurrencyPlaybackEvent> = checkNotNull(params).let {
        (apiClient as t)
            .a(it.assetId, it.accessToken)
            .flatMapObservable(c(this))
    }
}
