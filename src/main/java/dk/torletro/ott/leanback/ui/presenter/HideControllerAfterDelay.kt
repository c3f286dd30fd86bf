/*
 * Waits delayMillis, then cancels the controller's timerJob and calls onHide(false); a positive
 * repeatMillis repeats this every repeatMillis until the coroutine is cancelled.
 */
package dk.torletro.ott.leanback.ui.presenter

import kotlinx.coroutines.delay
import unnamed.PlayerControllerPresenter

private suspend fun hideControllerAfterDelay(
    delayMillis: Long,
    repeatMillis: Long,
    controller: PlayerControllerPresenter
) {
    delay(delayMillis)
    while (true) {
        controller.timerJob.cancel(null)
        controller.onHide.invoke(false)
        if (repeatMillis <= 0L) {
            return
        } else {
            delay(repeatMillis)
        }
    }
}
