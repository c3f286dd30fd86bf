package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dk.torletro.auth.ui.fragments.limitedinput.LimitedInputLoginViewModel

/**
 * The login screens' lifecycle callback; [kind] 0 is the device-code login view model, which
 * asks for a new code each time its screen starts.
 */
internal class LoginLifecycleObserver(private val owner: Any, private val kind: Int) : DefaultLifecycleObserver {

    override fun onStart(lifecycleOwner: LifecycleOwner) {
        when (kind) {
            0 -> (owner as LimitedInputLoginViewModel).startLogin()
        }
    }
}
