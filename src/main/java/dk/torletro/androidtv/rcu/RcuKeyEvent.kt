package dk.torletro.androidtv.rcu

import android.view.KeyEvent

/**
 * Android remote control key event.
 */
sealed class RcuKeyEvent(open val keyCode: Int, open val event: KeyEvent) {

    /**
     * An [RcuKeyEvent] holding key down events.
     */
    data class OnKeyDown(override val keyCode: Int, override val event: KeyEvent) :
        RcuKeyEvent(keyCode, event)

    /**
     * An [RcuKeyEvent] holding key up events.
     */
    data class OnKeyUp(override val keyCode: Int, override val event: KeyEvent) :
        RcuKeyEvent(keyCode, event)

    /**
     * An [RcuKeyEvent] holding key long press events.
     */
    data class OnKeyLongPress(override val keyCode: Int, override val event: KeyEvent) :
        RcuKeyEvent(keyCode, event)
}
