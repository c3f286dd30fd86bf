/*
 * Suspends for RETRY_DELAY_MILLIS when given zero and for TIMEOUT_MILLIS for any other value.
 */
package dk.torletro.ott.leanback.browse.content

import kotlinx.coroutines.delay

class ProgressiveContentConcurrentRequestDelay(
    private val request: RowsViewModel.ProgressiveContentConcurrentRequest
) : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        val delayMillis = if (value == 0) {
            RowsViewModel.RETRY_DELAY_MILLIS
        } else {
            RowsViewModel.TIMEOUT_MILLIS
        }

        // The delay can be cancelled along with the calling coroutine.
        delay(delayMillis)
    }
}
