package dk.torletro.auth.login.executor.delegated

import android.net.Uri
import android.util.Base64
import dk.torletro.auth.data.datasource.LoginDataSource
import dk.torletro.auth.login.exception.LoginFailedException
import dk.torletro.auth.token.TokenHolder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.DelegatedLoginConfig
import unnamed.DelegatedLoginContract
import unnamed.DelegatedLoginHelper
import unnamed.TokenProvider
import unnamed.TokenStore

/**
 * Executor for [DelegatedLoginConfig].
 */
internal class DelegatedLoginExecutor(
    val config: DelegatedLoginConfig,
    val helper: DelegatedLoginHelper,
    val dataSource: LoginDataSource,
    val callback: DelegatedLoginContract
) : TokenProvider {

    /**
     * The redirect uri.
     */
    val redirectUri = "torletro://login"

    /**
     * A new PKCE code verifier for each authorization request, generated from 32 random bytes.
     */
    private fun generateCodeVerifier(): String = SecureRandom().run {
        // 32 random bytes encode to 43 URL-safe base64 characters without padding.
        val buffer = ByteArray(32)
        nextBytes(buffer)
        Base64.encodeToString(buffer, Base64.URL_SAFE or Base64.NO_PADDING)
    }

    /**
     * The login callback also serves as the token store for this provider.
     */
    override fun tokenStore(): TokenStore = callback

    override suspend fun refreshToken(): Result<TokenHolder.Full> {
        // The callback is cancelled before a new authorization URL is handed to it.
        callback.cancel()
        val codeVerifier = generateCodeVerifier()
        // Suspends until the callback reports a matching redirect. If no URI ever matches, this
        // stays suspended until the coroutine is cancelled.
        val redirectedUri = suspendCancellableCoroutine<Uri> { continuation ->
            val codeChallenge = codeVerifier.toByteArray(StandardCharsets.US_ASCII).run {
                MessageDigest.getInstance("SHA-256").digest(this)
            }.run {
                // A SHA-256 digest is 32 bytes, so its encoding has 43 characters; take(43) keeps
                // exactly those.
                Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_PADDING)
            }.take(43)
            val parsedUri = Uri.parse(config.authorizationUrl)
            // The endpoint is the configured base URL plus as/authorization.oauth2. The S256
            // challenge lets the server check the verifier sent later with the code.
            val url = parsedUri.buildUpon().appendPath("as").appendPath("authorization.oauth2")
                .appendQueryParameter("client_id", config.clientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", config.redirectUri)
                .appendQueryParameter("code_challenge", codeChallenge)
                .appendQueryParameter("code_challenge_method", "S256")
                .appendQueryParameter("scope", "profile openid")
                .appendQueryParameter("prompt", "login").build().toString()
            callback.login(url) { uri ->
                val expectedUri = uri.buildUpon().clearQuery().build().toString()
                if (expectedUri == redirectUri) {
                    continuation.resume(uri)
                    true
                } else {
                    false
                }
            }
        }
        // The same verifier whose hash went into the challenge must accompany the code.
        return retrieveToken(redirectedUri, codeVerifier)
            .onSuccess { callback.reset() }
            .onFailure { callback.fail(it) }
    }

    /**
     * Fetches the tokens using the specified [code] and [codeVerifier] from the data source.
     *
     * @param code the authorization code returned from the auth server.
     * @param codeVerifier the code verifier used in the original authorization request.
     *
     * @return the result holding the fetched [TokenHolder.Full].
     */
    suspend fun exchangeAuthorizationCodeWithToken(
        code: String,
        codeVerifier: String
    ): Result<TokenHolder.Full> =
        dataSource.exchangeAuthorizationCode(
            "authorization_code", code, codeVerifier
        )

    /**
     * Retrieves a [TokenHolder.Full] from the specified [redirectedUri].
     *
     * @param redirectedUri the redirected uri that includes the required parameters.
     * @param codeVerifier the code verifier used.
     *
     * @return the result holding the [TokenHolder.Full].
     */
    suspend fun retrieveToken(
        redirectedUri: Uri,
        codeVerifier: String
    ): Result<TokenHolder.Full> {
        // A redirect without a code fails here without contacting the data source, and still
        // reaches callback.fail.
        val code = redirectedUri.getQueryParameter("code") ?: return Result.failure(
            LoginFailedException(null, "No authorization code in the redirected uri!")
        )
        return exchangeAuthorizationCodeWithToken(code, codeVerifier)
    }
}
