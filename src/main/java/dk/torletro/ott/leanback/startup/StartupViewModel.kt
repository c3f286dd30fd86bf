/*
 * Drives the startup screen: startLoading waits for connectivity, refreshes feature flags when
 * needed and, for an authenticated session, loads user data before signalling completion. Ongoing
 * status goes through state, which holds Loading or an Error, while the one-shot Completed goes
 * through events. Each path that completes pads the elapsed time so completion arrives no sooner
 * than MIN_DELAY_MILLIS after startLoading, using the shared startTimeMillis. The nested
 * ConnectivityChecker polls the listener a bounded number of times and reports whether the network
 * became available.
 */
package dk.torletro.ott.leanback.startup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.soltanex.features.FeatureFlagsUpdateManager
import dk.torletro.connectivity.ConnectivityListener
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.core.usecase.LoadUserDataUseCase
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Settings2
import unnamed.TokenSource

class StartupViewModel(
    private val authUseCase: FeatureFlagsUpdateManager,
    private val userDataUseCase: LoadUserDataUseCase,
    private val session: TokenSource,
    private val odpClient: OdpClient,
    private val networkState: Settings2,
    connectivity: ConnectivityListener,
) : ViewModel() {

    private val connectivityChecker = ConnectivityChecker(connectivity)

    private val mutableState: MutableStateFlow<StartupState> =
        MutableStateFlow(StartupState.Loading)
    val state: StateFlow<StartupState> = mutableState

    /**
     * Replay of 1 keeps the last Completed so a collector that subscribes after emission still
     * receives it.
     */
    private val mutableEvents: MutableSharedFlow<StartupEvent> = MutableSharedFlow(replay = 1)
    val events: SharedFlow<StartupEvent> = mutableEvents

    // Start of loading, used to keep the startup screen visible for at least MIN_DELAY_MILLIS
    private var startTimeMillis: Long = 0L

    fun startLoading() {
        // Recorded before launching so the minimum-display padding counts from this call, not from
        // when the coroutine starts.
        startTimeMillis = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.Default) {
            // Reset to Loading so a retry after an Error shows loading again.
            mutableState.value = StartupState.Loading
            if (!connectivityChecker.suspendUntilConnected()) {
                mutableState.value = StartupState.Error(IOException("No internet!"))
                return@launch
            }
            if (session.isAuthenticated().not()) {
                authUseCase.refreshFeatureFlagsIfNeeded()
            }
            checkUserAuthAndLoadUserDataIfNeeded()
        }
    }

    private suspend fun checkUserAuthAndLoadUserDataIfNeeded() {
        if (session.isAuthenticated().not()) {
            // Pads to the minimum: if loading started 300 ms ago the delay is 700 ms; past 1000 ms
            // the argument is negative and delay returns at once.
            delay(MIN_DELAY_MILLIS - (System.currentTimeMillis() - startTimeMillis))
            mutableEvents.tryEmit(StartupEvent.Completed)
            return
        }
        // When this status is enabled, completion happens without fetching user info or loading
        // user data.
        if (networkState.status.enabled) {
            delay(MIN_DELAY_MILLIS - (System.currentTimeMillis() - startTimeMillis))
            mutableEvents.tryEmit(StartupEvent.Completed)
            return
        }
        // Fetch the user info and refresh the feature flags before loading the user data
        odpClient.getUserInfo()
        authUseCase.refreshFeatureFlagsIfNeeded()

        withContext(Dispatchers.IO) {
            val loadTVFeatures = userDataUseCase.invoke(
                LoadUserDataUseCase.Params(LoadUserDataUseCase.Urgency.IMMEDIATE)
            )
            // A failed load publishes Error and returns early, so Completed is never emitted on
            // this path.
            loadTVFeatures.exceptionOrNull()?.let {
                mutableState.value = StartupState.Error(it)
                return@withContext true
            }
            delay(MIN_DELAY_MILLIS - (System.currentTimeMillis() - startTimeMillis))
            mutableEvents.tryEmit(StartupEvent.Completed)
        }
    }

    class ConnectivityChecker(
        private val connectivity: ConnectivityListener
    ) {
        private var attempts = 0

        /**
         * Checks up to ATTEMPTS times, waiting TIME_MILLIS_BETWEEN_ATTEMPTS after each miss, so it
         * gives up after about 30 seconds; attempts is reset on every call.
         */
        suspend fun suspendUntilConnected(): Boolean {
            attempts = 0
            while (attempts < ATTEMPTS) {
                if (connectivity.currentStatus() == ConnectivityListener.NetworkStatus.Available) {
                    return true
                }
                delay(TIME_MILLIS_BETWEEN_ATTEMPTS)
                attempts++
            }
            return false
        }
    }

    companion object {
        const val ATTEMPTS = 30
        const val TIME_MILLIS_BETWEEN_ATTEMPTS = 1000L
        const val MIN_DELAY_MILLIS = 1_000L
    }
}
