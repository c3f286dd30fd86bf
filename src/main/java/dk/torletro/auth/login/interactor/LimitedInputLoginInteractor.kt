package dk.torletro.auth.login.interactor

import dk.torletro.auth.login.exception.LoginFailedException
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.LimitedInputContract

/**
 * Turns the device-code login executor's reports into the states the login screen shows.
 */
class LimitedInputLoginInteractor : LimitedInputContract {

    private val state = MutableStateFlow<State>(State.Unknown)

    fun observeState(): StateFlow<State> = state

    // A new code is on its way: the screen shows its loading overlay.
    override fun cancel() {
        state.value = State.Idle
    }

    // Called once the executor has the tokens.
    override fun reset() {
        state.value = State.Success
    }

    // The server's expired_token ends the code's life; an I/O failure is a network issue.
    override fun fail(throwable: Throwable) {
        state.value = when {
            throwable is LoginFailedException && throwable.errorCode == "expired_token" -> State.Expired
            throwable is IOException -> State.NetworkIssue
            else -> State.Error
        }
    }

    // The QR code opens the complete verification URL; the code is typed at the plain one.
    override fun showVerificationCode(userCode: String, verificationUri: String, verificationUriComplete: String) {
        state.value = State.QrCode(
            qrContent = verificationUriComplete,
            oneTimePass = userCode,
            status = verificationUri,
        )
    }

    sealed class State {
        data object Unknown : State()
        data object Idle : State()
        data class QrCode(val qrContent: String, val oneTimePass: String, val status: String) : State()
        data object Expired : State()
        data object Success : State()
        data object NetworkIssue : State()
        data object Error : State()
    }
}
