/*
 * Callback contract: onSuccess delivers a typed result; onError carries no detail.
 */
package dk.torletro.ott.leanback.api.odp

interface ResultCallback<T> {
    fun onSuccess(result: T)
    fun onError()
}
