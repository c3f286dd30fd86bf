package dk.torletro.auth.login.interactor

import android.net.Uri
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.DelegatedLoginContract
import unnamed.DelegatedLoginContract.State

/**
 * Turns the web sign-in executor's reports into the states the web sign-in screen shows, and hands
 * the sign-in page's redirect back to the executor.
 */
class DelegatedLoginInteractor : DelegatedLoginContract {

    private val state = MutableStateFlow<State>(State.Nothing)

    @Volatile
    private var onRedirect: ((Uri) -> Boolean)? = null

    override fun state(): StateFlow<State> = state

    // The executor waits for the redirect; the screen opens the page.
    override fun login(url: String, onRedirect: (Uri) -> Boolean) {
        this.onRedirect = onRedirect
        state.value = State.OpenLoginUrl(url)
    }

    // An I/O failure is a network issue; anything else a failed sign-in.
    override fun fail(throwable: Throwable?) {
        onRedirect = null
        state.value = if (throwable is IOException) State.NetworkIssue else State.LoginFailure(throwable?.message)
    }

    // Called once the executor has the tokens.
    override fun reset() {
        onRedirect = null
        state.value = State.LoginSuccess
    }

    // A new sign-in is on its way: the screen shows its loading overlay.
    override fun cancel() {
        onRedirect = null
        state.value = State.Loading
    }

    // True when the waiting executor took the redirect.
    override fun handleRedirect(uri: Uri?): Boolean {
        val handler = onRedirect ?: return false
        if (uri == null || !handler(uri)) return false
        onRedirect = null
        state.value = State.Loading
        return true
    }
}
