package dk.torletro.androidtv.rcu

import android.view.KeyEvent

/**
 * Takes the key presses of the remote control unit. The event is null when the key came without
 * one, for example from a broadcast.
 */
interface KeyEventHandler {
    fun onKeyDown(keyCode: Int, event: KeyEvent?)

    fun onKeyLongPress(keyCode: Int, event: KeyEvent?)

    fun onKeyUp(keyCode: Int, event: KeyEvent?)
}
