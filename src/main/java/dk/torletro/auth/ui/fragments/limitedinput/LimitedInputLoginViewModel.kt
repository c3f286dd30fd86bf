/*
 * Starts the sign-in through TokenSource.refreshToken and records a LogInEvent when it succeeds.
 * The UI state is the flow of the provider's token store, cast to LimitedInputLoginInteractor.
 * Every retry in the fragment calls startLogin.
 */
package dk.torletro.auth.ui.fragments.limitedinput

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.torletro.auth.login.interactor.LimitedInputLoginInteractor
import dk.torletro.tracking.mixpanel.events.LogInEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.JobDelegate
import unnamed.LoginLifecycleObserver
import unnamed.Logger3
import unnamed.TokenProvider
import unnamed.TokenSource

internal class LimitedInputLoginViewModel(
    private val interactor: TokenSource,
    private val provider: TokenProvider,
    private val tracker: Logger3,
) : ViewModel() {

    private var loginJob: Job? by JobDelegate()

    /**
     * provider.tokenStore() must be a LimitedInputLoginInteractor, or building the view model
     * throws ClassCastException.
     */
    val state =
        (provider.tokenStore() as LimitedInputLoginInteractor).observeState()

    fun startLogin() {
        // Each call launches a new coroutine in viewModelScope, so it ends when the view model is
        // cleared.
        loginJob = viewModelScope.launch { startLoginInternal() }
    }

    private suspend fun startLoginInternal() {
        // A failed result is not tracked here.
        val result = interactor.refreshToken(provider)
        if (result.isSuccess) {
            tracker.track(
                LogInEvent(
                    LogInEvent.AuthProvider.Ping,
                ),
            )
        }
    }

    /**
     * The fragment adds this to its lifecycle in onViewCreated.
     */
    val callback = LoginLifecycleObserver(this, 0)
}
