/*
 * Completable use case that ignores its params and returns the result of a() on the API client
 * cast to t.
 */
package dk.torletro.concurrency.usecase

import a.a.a.a_2
import a.a.a.t

import dk.torletro.redux.usecase.UseCaseCompletable

import io.reactivex.Completable

class StopConcurrentStream(@JvmField val apiClient: a_2) : UseCaseCompletable<UseCaseCompletable.Params>() {

    override fun build(params: Params?): Completable = (apiClient as t).a()
}
