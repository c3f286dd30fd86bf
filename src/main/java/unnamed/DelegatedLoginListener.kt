package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dk.torletro.auth.ui.fragments.delegated.DelegatedLoginViewModel

/** Starts the web sign-in each time its screen starts. */
internal class DelegatedLoginListener(private val viewModel: DelegatedLoginViewModel) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        viewModel.startLogin()
    }
}
