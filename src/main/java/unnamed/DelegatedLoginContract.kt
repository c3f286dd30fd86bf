package unnamed

import android.net.Uri

import dk.torletro.auth.login.executor.delegated.DelegatedLoginExecutor

import kotlinx.coroutines.flow.StateFlowImpl

interface DelegatedLoginContract: ContractBase {
    /**
     * Sealed, so a when over State must cover all six cases.
     */
    sealed interface State {
        data object Nothing : State
        data object Loading : State
        data class OpenLoginUrl(@JvmField val loginUrl: String): State {
            @JvmField
            var handled: Boolean = false
        }
        data object NetworkIssue: State
        data class LoginFailure(@JvmField val message: String? = null): State
        data object LoginSuccess: State
    }

    fun state(): StateFlowImpl<State>
    fun login(id: String, executor: DelegatedLoginExecutor.Callback)
    fun fail(throwable: Throwable?)
    fun reset()
    fun cancel()
    fun handleRedirect(uri: Uri?): Boolean
}
