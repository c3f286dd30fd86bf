/*
 * Filters broadcasts carrying either of two accepted action strings, reads the integer key code
 * extra, and hands only tracked codes to the Koin-injected handler as a key-down call without a
 * KeyEvent.
 */
package dk.torletro.ott.leanback.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import dk.torletro.androidtv.rcu.KeyEventHandler

/**
 * Reacts to platform-broadcast remote control button presses, forwarding only whitelisted key
 * codes to the injected KeyEventHandler.
 */
class RemoteControlUnitBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so a missing definition surfaces during onReceive
     * rather than at construction.
     */
    private val rcuKeyListener: KeyEventHandler by inject()

    override fun onReceive(context: Context, intent: Intent) {
        if (VALID_ACTIONS.contains(intent.action)) {
            // A missing extra yields 0, which is not in TRACKED_KEYS, so such broadcasts are
            // dropped.
            val keyCode = intent.getIntExtra(EXTRA_INT, 0)
            if (TRACKED_KEYS.contains(keyCode)) {
                // The event argument is null, so the handler gets only the code, with no repeat
                // count, timestamps or meta state.
                rcuKeyListener.onKeyDown(keyCode, null)
            }
        }
    }

    companion object {
        private val TRACKED_KEYS = setOf(KeyEvent.KEYCODE_HOME, TV_GUIDE, DISNEY_PLUS, NETFLIX, TORLETRO_MUSIC)
        private val VALID_ACTIONS = setOf(ARRIS_INTENT_ACTION, SAGEMCOM_INTENT_ACTION)
        const val TV_GUIDE = 172
        const val DISNEY_PLUS = 140
        const val NETFLIX = 141
        const val SAGEMCOM_INTENT_ACTION = "android.intent.action.GLOBAL_BUTTON_YS"
        private const val ARRIS_INTENT_ACTION = "com.arris.keycode.track"
        private const val EXTRA_INT = "keycode"
        const val TORLETRO_MUSIC = 142
    }
}
