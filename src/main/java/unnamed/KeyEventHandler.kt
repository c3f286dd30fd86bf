package unnamed

import android.view.KeyEvent

/**
 * Each callback reports per event whether that key down or key up was handled.
 */
interface KeyEventHandler : KeyHandlerBase {
    /**
     * @param [event] the [KeyEvent]
     * @return [Boolean] indicating if the key down action was handled
     */
    fun onKeyDown(event: KeyEvent): Boolean

    /**
     * @param [event] the [KeyEvent]
     * @return [Boolean] indicating if the key up action was handled
     */
    fun onKeyUp(event: KeyEvent): Boolean
}
