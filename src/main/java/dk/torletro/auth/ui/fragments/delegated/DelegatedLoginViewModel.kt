/*
 * Drives delegated login for the fragment by adapting the provider's token store to the login
 * contract, exposing that contract's state flow and running login work in the view model scope.
 * startLogin refreshes the token, tracking a login event on success, and separately hands any
 * pending redirect Uri to the contract once.
 */
package dk.torletro.auth.ui.fragments.delegated

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.torletro.tracking.mixpanel.events.LogInEvent
import kotlinx.coroutines.launch
import unnamed.DelegatedLoginContract
import unnamed.DelegatedLoginListener
import unnamed.Logger3
import unnamed.JobHolder
import unnamed.TokenProvider
import unnamed.TokenSource

internal class DelegatedLoginViewModel constructor(
    private val authenticator: TokenSource,
    private val interactorProvider: TokenProvider,
    private val tracker: Logger3
) : ViewModel() {

    /**
     * The cast throws ClassCastException if the store is not a DelegatedLoginContract.
     */
    private val interactor: DelegatedLoginContract = interactorProvider.tokenStore() as DelegatedLoginContract
    val stateFlow = interactor.state()
    var pendingUri: Uri? = null
    val listener: DelegatedLoginListener = DelegatedLoginListener(this)

    private var loginJob by JobHolder()

    fun startLogin() {
        loginJob = viewModelScope.launch {
            authenticator.refreshToken(interactorProvider)
                .onSuccess {
                    tracker.track(LogInEvent(LogInEvent.AuthProvider.Ping))
                }
        }
        // This coroutine does not wait for the token refresh. Clearing pendingUri afterwards means
        // a later startLogin will not replay the same redirect.
        viewModelScope.launch {
            pendingUri?.apply { interactor.handleRedirect(this) }
            pendingUri = null
        }

    }

    // Returns a view intent for the url, or null when no app can handle it
    fun resolveUrlIntent(packageManager: PackageManager, url: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Any exception during resolution counts as unhandled, so the intent becomes null and the
        // caller falls back to the WebView.
        val canHandle = runCatching { intent.resolveActivity(packageManager) != null }
        return intent.takeIf { canHandle.getOrNull() == true }
    }
}
