/*
 * Describes a delegated login flow that publishes its progress as a StateFlow. Its states cover
 * idle, loading, a login URL to open, a network issue, failure and success. It also extends
 * TokenStore.
 */
package unnamed

import android.net.Uri

import kotlinx.coroutines.flow.StateFlow

interface DelegatedLoginContract: TokenStore {
    sealed interface State {
        data object Nothing : State
        data object Loading : State
        data class OpenLoginUrl(@JvmField val loginUrl: String): State {
            @JvmField
            var handled: Boolean = false

            /** Runs [block] the first time only. */
            fun handleOnce(block: () -> Unit) {
                // The flag is a body property, so it is left out of equals; an equal state emitted
                // as a new object runs its block again.
                if (!handled) {
                    handled = true
                    block()
                }
            }
        }
        data object NetworkIssue: State
        data class LoginFailure(@JvmField val message: String? = null): State
        data object LoginSuccess: State
    }

    fun state(): StateFlow<State>
    fun login(url: String, onRedirect: (Uri) -> Boolean)
    fun fail(throwable: Throwable?)
    fun reset()
    fun cancel()
    fun handleRedirect(uri: Uri?): Boolean
}
