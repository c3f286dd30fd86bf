/*
 * Runs every LoginService call inside runCatching, so HTTP and parse errors come back as failed
 * Results. Each successful token response becomes a TokenHolder.Full and is saved as Gson JSON
 * under one preferences key; the stored-holder methods read or delete that key.
 */
package dk.torletro.auth.data.datasource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import dk.torletro.auth.AuthErrorResponses
import dk.torletro.auth.data.LoginService
import dk.torletro.auth.data.model.TokenResponseModel
import dk.torletro.auth.data.model.VerificationCodeResponseModel
import dk.torletro.auth.login.exception.LoginFailedException
import dk.torletro.auth.token.JwtToken
import dk.torletro.auth.token.TokenHolder

/**
 * Asks the auth server for tokens through [LoginService] and keeps the signed-in holder in
 * [sharedPreferences].
 */
class LoginDataSource(
    private val loginService: LoginService,
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
) {

    /**
     * With nothing stored this yields TokenHolder.Empty; stored JSON that Gson cannot parse makes
     * the Result a failure.
     */
    fun getStoredTokenHolder(): Result<TokenHolder> = runCatching {
        sharedPreferences.getString(TOKEN_HOLDER, null)
            ?.let { gson.fromJson(it, TokenHolder.Full::class.java) }
            ?: TokenHolder.Empty
    }

    /**
     * commit = true writes the removal synchronously.
     */
    fun clearStoredTokenHolder(entryPoint: String) {
        sharedPreferences.edit(commit = true) { remove(TOKEN_HOLDER) }
    }

    /**
     * The old refresh token is passed along, so a response without a new one keeps it.
     */
    suspend fun refreshToken(grantType: String, refreshToken: String?): Result<TokenHolder> = runCatching {
        loginService.refreshToken(grantType, refreshToken).toTokenHolder(refreshToken)
    }

    /**
     * A non-2xx status or a missing body fails with the HTTP code as message, and nothing is
     * stored.
     */
    suspend fun getVerificationCode(): Result<VerificationCodeResponseModel> = runCatching {
        loginService.getVerificationCode().let { response ->
            response.body()?.takeIf { response.isSuccessful }
                ?: throw LoginFailedException(null, "HTTP ${response.code()}")
        }
    }

    suspend fun pollAuthentication(grantType: String, deviceCode: String): Result<TokenHolder.Full> = runCatching {
        loginService.pollAuthentication(grantType, deviceCode).toTokenHolder()
    }

    suspend fun exchangeAuthorizationCode(grantType: String, code: String, codeVerifier: String): Result<TokenHolder.Full> =
        runCatching {
            loginService.exchangeAuthorizationCode(grantType, code, codeVerifier).toTokenHolder()
        }

    private fun retrofit2.Response<TokenResponseModel>.toTokenHolder(previousRefreshToken: String? = null): TokenHolder.Full {
        val body = body()
        if (!isSuccessful || body == null) {
            // If the error body cannot be parsed, error is null. Example: a 400 with error
            // invalid_grant throws errorCode invalid_grant and message HTTP 400: invalid_grant.
            val error = runCatching {
                gson.fromJson(errorBody()?.string(), AuthErrorResponses.AuthErrorResponseModel::class.java)
            }.getOrNull()
            throw LoginFailedException(error?.error, "HTTP ${code()}: ${error?.error}")
        }
        // The refresh token is the response's, else the previous one, else empty; the holder is
        // saved only once built from a successful response.
        return TokenHolder.Full(
            jwtAccessToken = JwtToken(body.accessToken),
            refreshToken = body.refreshToken ?: previousRefreshToken.orEmpty(),
            tokenType = body.tokenType,
            expiresIn = body.expiresIn
        ).also { holder ->
            sharedPreferences.edit(commit = true) { putString(TOKEN_HOLDER, gson.toJson(holder)) }
        }
    }

    companion object {
        private const val TOKEN_HOLDER = "TOKEN_HOLDER"
    }
}
