/*
 * Callback that delivers either a result of type T or a failure without details.
 */
package dk.torletro.ott.leanback.api.recordings

interface ResultCallback<T> {
    fun onSuccess(result: T)
    fun onError()
}
