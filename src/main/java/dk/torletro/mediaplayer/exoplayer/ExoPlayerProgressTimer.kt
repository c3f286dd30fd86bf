/*
 * Waits delayMillis, then emits progress through the controller once if repeatMillis is 0 or less,
 * and otherwise every repeatMillis. Progress is emitted only while playing, and when the screen is
 * not kept on only the first position is sent, guarded by the caller-shared hasSentInitialPosition
 * flag.
 */
package dk.torletro.mediaplayer.exoplayer

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun runProgressUpdates(
    controller: ExoPlayerController,
    delayMillis: Long,
    repeatMillis: Long,
    hasSentInitialPosition: Ref.BooleanRef
) {
    delay(delayMillis)
    if (repeatMillis <= 0) {
        with(controller.core) {
            if (playing) {
                if (shouldKeepScreenOn()) {
                    controller.emitProgress()
                } else if (!hasSentInitialPosition.element) {
                    hasSentInitialPosition.element = true
                    controller.emitProgress()
                }
            }
        }
        return
    }
    // This loop never exits by itself; only cancellation of the coroutine, observed at delay,
    // stops it.
    while (true)
        with(controller.core) {
            if (playing) {
                if (shouldKeepScreenOn()) {
                    controller.emitProgress()
                } else if (!hasSentInitialPosition.element) {
                    hasSentInitialPosition.element = true
                    controller.emitProgress()
                }
            }
            delay(repeatMillis)
        }
}
