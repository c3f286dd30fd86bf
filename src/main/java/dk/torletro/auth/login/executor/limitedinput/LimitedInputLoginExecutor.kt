package dk.torletro.auth.login.executor.limitedinput

import dk.torletro.auth.data.datasource.LoginDataSource
import dk.torletro.auth.data.model.VerificationCodeResponseModel
import dk.torletro.auth.login.exception.LoginFailedException
import dk.torletro.auth.token.TokenHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import unnamed.LimitedInputContract
import unnamed.TokenProvider
import unnamed.TokenStore

/**
 * Executor for the limited input (device code) login flow.
 */
internal class LimitedInputLoginExecutor(
    val dataSource: LoginDataSource,
    val callback: LimitedInputContract
) : TokenProvider {

    override fun tokenStore(): TokenStore = callback

    override suspend fun refreshToken(): Result<TokenHolder.Full> {
        // The callback is cancelled before a new verification code is requested.
        callback.cancel()
        val verificationCodeResponse = dataSource.getVerificationCode()
        // A failed verification code request skips polling and goes straight to callback.fail.
        val result = verificationCodeResponse.fold(
            onSuccess = { handleLimitedInputCode(it) },
            onFailure = { Result.failure(it) }
        )
        return result
            .onSuccess { callback.reset() }
            .onFailure { callback.fail(it) }
    }

    /**
     * Handles a [VerificationCodeResponseModel]. Calls [LimitedInputContract.showVerificationCode] and starts the
     * authentication polling.
     * @see startAuthenticationPolling
     */
    suspend fun handleLimitedInputCode(verificationCodeResponse: VerificationCodeResponseModel): Result<TokenHolder.Full> {
        // The return inside apply exits the whole function with the polling result.
        verificationCodeResponse.apply {
            callback.showVerificationCode(
                userCode, verificationUri, verificationUriComplete
            )
            // The server interval is in seconds; 5 becomes 5000 ms.
            return startAuthenticationPolling(
                deviceCode, TimeUnit.SECONDS.toMillis(interval.toLong())
            )
        }
    }

    /**
     * 'Performs' authentication polling until the user has authenticated using the auth server or an error was returned.
     */
    suspend fun startAuthenticationPolling(
        deviceCode: String,
        intervalMillis: Long
    ): Result<TokenHolder.Full> {
        // We suspend for the specified interval time before each poll.
        delay(intervalMillis)
        // Poll for authentication
        val result = dataSource.pollAuthentication(
            "urn:ietf:params:oauth:grant-type:device_code", deviceCode
        )
        // Only a LoginFailedException carrying authorization_pending or slow_down continues polling. Success,
        // other error codes and other exception types end it. There is no attempt limit, so
        // otherwise polling stops only on coroutine cancellation.
        val errorCode = (result.exceptionOrNull() as? LoginFailedException)?.errorCode
        if (errorCode == "authorization_pending") {
            // We continue polling if the error is 'authorization_pending'
            return startAuthenticationPolling(deviceCode, intervalMillis)
        }
        if (errorCode == "slow_down") {
            // The device code grant asks for the interval to grow by 5 seconds on 'slow_down'
            return startAuthenticationPolling(deviceCode, intervalMillis + TimeUnit.SECONDS.toMillis(5))
        }
        // Else we return the result as the flow is finished.
        return result
    }
}
