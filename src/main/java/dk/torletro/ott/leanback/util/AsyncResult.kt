/*
 * Pairs an optional value with an HTTP status code; any 2xx code counts as success.
 */
package dk.torletro.ott.leanback.util

class AsyncResult<T>(
        val value: T? = null,
        val httpStatusCode: Int)
{
  val isSuccess: Boolean
    get() = httpStatusCode in 200..299

}
