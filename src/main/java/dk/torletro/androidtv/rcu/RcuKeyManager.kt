/*
 * Turns key callbacks into RcuKeyEvent values on one shared flow and exposes a filtered view of
 * first presses. Each callback builds a KeyEvent when none is passed, then emits without
 * suspending.
 */
package dk.torletro.androidtv.rcu

import android.view.KeyEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter

/**
 * A [KeyEventHandler] that emits key events as [Flow]s.
 */
internal class RcuKeyManager : KeyEventHandler, KeyFlowSource {

    /**
     * replay = 1 gives each new collector the latest event at once, and the unlimited extra buffer
     * means tryEmit never fails for slow collectors.
     */
    private val keyEvents: MutableSharedFlow<RcuKeyEvent> =
        MutableSharedFlow(replay = 1, extraBufferCapacity = Channel.UNLIMITED)

    // Only the first key down of a press, auto-repeats are skipped
    private val initialKeyDowns: Flow<RcuKeyEvent> =
        keyEvents.filter { it is RcuKeyEvent.OnKeyDown && it.event.repeatCount == 0 }

    /**
     * Filtering runs per collector, so a replayed event reaches it only if it was a non-repeated
     * key down.
     */
    override fun firstKeyDowns(): Flow<RcuKeyEvent> = initialKeyDowns
    override fun allKeyEvents(): SharedFlow<RcuKeyEvent> = keyEvents

    /**
     * A built fallback event has repeatCount 0, so it counts as a first key down.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) {
        (event ?: KeyEvent(KeyEvent.ACTION_DOWN, keyCode)).let { event ->
            keyEvents.tryEmit(RcuKeyEvent.OnKeyDown(keyCode, event))
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?) {
        (event ?: KeyEvent(KeyEvent.ACTION_DOWN, keyCode)).let { event ->
            keyEvents.tryEmit(RcuKeyEvent.OnKeyLongPress(keyCode, event))
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?) {
        (event ?: KeyEvent(KeyEvent.ACTION_UP, keyCode)).let { event ->
            keyEvents.tryEmit(RcuKeyEvent.OnKeyUp(keyCode, event))
        }
    }
}
