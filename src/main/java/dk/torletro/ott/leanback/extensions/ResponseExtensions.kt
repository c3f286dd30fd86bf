/*
 * Packs a Retrofit response's body and HTTP status code into an AsyncResult.
 */
package dk.torletro.ott.leanback.extensions

import dk.torletro.ott.leanback.util.AsyncResult

import retrofit2.Response

fun <T> Response<T>.toAsyncResult(): AsyncResult<T> = AsyncResult(body(), code())
