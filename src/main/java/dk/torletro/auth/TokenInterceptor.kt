/*
 * Adds the current access token to outgoing OkHttp requests and retries once with a
 * force-refreshed token when the server rejects the session. intercept() attaches the token and
 * checks the response with needsTokenRefresh(); any rejection, or having no usable token at all,
 * goes to proceedWithRefreshedToken(). That method forces a refresh through getTokenHolder(),
 * resends the request, and logs the failure and clears the session if the retry is still rejected.
 * Token loading runs on the injected dispatcher while the OkHttp thread blocks until a TokenHolder
 * is returned.
 */
package dk.torletro.auth

import com.google.gson.Gson
import dk.torletro.auth.token.JwtToken
import dk.torletro.auth.token.TokenHolder
import dk.torletro.auth.token.payload.AccessTokenPayload
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import unnamed.CrashReporter2
import unnamed.DeviceIdProvider
import unnamed.HeaderNameProvider
import unnamed.TokenManager
import unnamed.TokenSource
import unnamed.maskedToken

class TokenInterceptor(
    val coroutineContext: CoroutineDispatcher,
    val gson: Gson,
    val tokenManager: TokenManager,
    val tokenRefresher: TokenSource,
    val headerNameProvider: HeaderNameProvider,
    val deviceIdProvider: DeviceIdProvider
) : Interceptor {

    /**
     * Wait before the forced refresh in proceedWithRefreshedToken(); the first lookup in
     * intercept() uses no delay.
     */
    val refreshDelayMillis = 100L

    override fun intercept(chain: Interceptor.Chain): Response {
        // No delay and no forced refresh, so a stored token is used as it is.
        val tokenHolder = getTokenHolder(0L, false)
        val request = chain.request()

        return if (tokenHolder is TokenHolder.Full) {
            val accessToken = tokenHolder.accessToken

            // The token value is put in the header unchanged, under a header name chosen per URL
            // by headerNameProvider.
            val updatedRequest = request.newBuilder()
                .header(headerNameProvider.headerName(request.url.toString()), accessToken)
                .build()

            val response = chain.proceed(updatedRequest)

            // On a 401, or a 400 with a session error code, the first response is handed over and
            // a refreshed-token retry is made instead.
            if (response.needsTokenRefresh()) {
                proceedWithRefreshedToken(
                    chain,
                    updatedRequest,
                    response
                )
            } else {
                response
            }
        } else {
            // With no Full holder, no request is sent yet; a local 401 with error code 1024 is
            // built so that, if the refresh also fails, the caller receives a session error rather
            // than an unauthenticated server call.
            Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(401)
                .message("TokenInterceptor - TokenHolder is not valid: $tokenHolder")
                .body(
                    "{\"errorcode\":1024,\"error\":\"Invalid user session\"}".toResponseBody("text/plain".toMediaType())
                )
                .build()
                .let {
                    // If the refresh yields a non-blank token, this synthetic response is closed
                    // and the original request is sent with that token.
                    proceedWithRefreshedToken(
                        chain,
                        request,
                        it
                    )
                }
        }
    }

    // Loads the token on the injected context after the given delay and blocks until it arrives
    private fun getTokenHolder(
        delayMillis: Long,
        forceRefresh: Boolean
    ): TokenHolder = runBlocking {
        // runBlocking holds the calling OkHttp thread until the launched coroutine resumes this
        // continuation with the loaded holder.
        suspendCancellableCoroutine {
            MainScope().launch(this@TokenInterceptor.coroutineContext) {
                delay(delayMillis)
                it.resume(tokenManager.getTokenHolder(forceRefresh))
            }
        }
    }

    /**
     * Decodes the JWT payload into AccessTokenPayload; any decoding or parsing failure is logged
     * and gives AccessTokenPayload.EMPTY, so callers never get an exception from here.
     */
    fun parseAccessTokenPayload(token: String): AccessTokenPayload {
        val jwtToken = JwtToken(token)
        return runCatching {
            gson.fromJson(jwtToken.payload, AccessTokenPayload::class.java)
        }.getOrElse { throwable ->
            val logger = CrashReporter2.logger
            logger.tag("TOKEN_INTERCEPTOR")
            logger.logMessage("Unable to parse AccessTokenPayload! ${throwable.message}")

            AccessTokenPayload.EMPTY
        }
    }

    // A 400 response only asks for a refresh when it carries one of the session error codes
    fun Response.needsTokenRefresh(): Boolean = when (code) {
        // Any 401 needs a refresh, whatever its body.
        401 -> true
        // peekBody reads a copy, so the body can still be read downstream. A body that fails to
        // parse, or has a null errorcode, gives false.
        400 -> runCatching {
            gson.fromJson(
                peekBody(Long.MAX_VALUE).string(),
                AuthErrorResponses.AuthErrorResponseModel::class.java
            )
        }.getOrNull()?.let {
            when (it.errorCode) {
                // For example, a 400 with errorcode 1061 returns true, a 400 with errorcode 1000
                // returns false, and a 500 always returns false.
                1061, 1024 -> true
                else -> false
            }
        } ?: false

        else -> false
    }

    /**
     * Builds one diagnostic message that compares the first request's token with the retried
     * request's token, then both logs and reports it.
     */
    fun logRefreshFailure(
        previousRequest: Request,
        currentRequest: Request,
        response: Response
    ) {
        // Missing headers become empty strings, so masking, payload parsing and validity checks
        // still run on them.
        val generatedToken =
            previousRequest.headers[headerNameProvider.headerName(previousRequest.url.toString())]
                ?.removePrefix("Bearer ")
                .orEmpty()
        val currentGeneratedToken =
            currentRequest.headers[headerNameProvider.headerName(currentRequest.url.toString())]
                ?.removePrefix("Bearer ")
                .orEmpty()

        val isTokenHasChanged = generatedToken != currentGeneratedToken

        val generatedTokenState = generatedToken.maskedToken()
        val currentGeneratedTokenState = currentGeneratedToken.maskedToken()
        val tokenExpiration = parseAccessTokenPayload(generatedToken).loggingExpirationString()
        val currentTokenExpiration = parseAccessTokenPayload(currentGeneratedToken).loggingExpirationString()
        val isTokenValid = JwtToken(generatedToken).isValid
        val isCurrentTokenValid = JwtToken(currentGeneratedToken).isValid
        // Only the first 200 characters of the body are kept, read with peekBody so the returned
        // response stays readable.
        val responseBody = response.body
            ?.let { response.peekBody(Long.MAX_VALUE).string() }
            ?.take(200)
        val tokenErrorCode = response.code
        val deviceId = deviceIdProvider.getDeviceId()
        val accessTokenPayload = tokenManager.accessTokenPayload

        val exceptionMessage =
            "Token is refreshed, but still getting auth error! Therefore logging out the user!" +
                    "   Has the token changed after refreshing? $isTokenHasChanged" +
                    "   Is any of access tokens empty? [first request: $generatedTokenState, second request: $currentGeneratedTokenState]" +
                    "   access tokens expiration: [first request: $tokenExpiration, second request: $currentTokenExpiration]" +
                    "   Are access tokens valid? [first request: $isTokenValid, second request: $isCurrentTokenValid]" +
                    "   Http: [$tokenErrorCode:${response.message}] - Body: [${responseBody}]" +
                    " - Request: ${currentRequest.url}" +
                    " - DeviceUID: $deviceId" +
                    " - AccessTokenPayload: $accessTokenPayload"

        CrashReporter2.logger.tag("TOKEN_INTERCEPTOR")
        CrashReporter2.logger.logError(
            Exception(
                exceptionMessage
            )
        )
        CrashReporter2.logger.tag("TOKEN_INTERCEPTOR")
        CrashReporter2.logger.reportError(
            Exception(
                exceptionMessage
            )
        )
    }

    /**
     * Synchronized on this interceptor, so concurrent rejected calls refresh and retry one at a
     * time instead of all forcing refreshes together.
     */
    @Synchronized
    fun proceedWithRefreshedToken(
        chain: Interceptor.Chain,
        request: Request,
        response: Response
    ): Response {
        val tokenHolder =
            getTokenHolder(refreshDelayMillis, true)

        return when (tokenHolder) {
            is TokenHolder.Full -> {
                val accessToken = tokenHolder.accessToken

                // A blank refreshed token causes no retry; the original response is returned open
                // and unchanged.
                if (accessToken.isBlank()) {
                    return response
                } else {
                    // The first response is closed before the retry so its body is released; a
                    // close failure is only reported and the retry still goes ahead.
                    try {
                        response.close()
                    } catch (throwable: Throwable) {
                        val logger = CrashReporter2.logger
                        logger.tag("TOKEN_INTERCEPTOR")
                        logger.reportError(
                            Exception(
                                "Failed to close response: ${throwable.message}", throwable
                            )
                        )
                    }

                    request.newBuilder()
                        .header(headerNameProvider.headerName(request.url.toString()), accessToken)
                        .build()
                        .let {
                            // The retry happens only once; its result is never passed back into
                            // this method.
                            val bbResponse = chain.proceed(it)

                            // Still rejected after a fresh token: the failure is logged, the
                            // session is cleared asynchronously, and the failing retry response is
                            // still returned to the caller.
                            if (bbResponse.needsTokenRefresh()) {
                                logRefreshFailure(
                                    previousRequest = request,
                                    currentRequest = it,
                                    response = bbResponse
                                )

                                // Session clearing is launched on MainScope, so this method
                                // returns without waiting for it to finish.
                                MainScope().launch {
                                    tokenRefresher.clearSession()
                                }
                                bbResponse
                            } else {
                                bbResponse
                            }
                        }
                }
            }

            is TokenHolder.Empty -> {
                CrashReporter2.logger.tag("TOKEN_INTERCEPTOR")
                CrashReporter2.logger
                    .logError(Exception("Token is refreshed, but it is Empty. - Request: ${request.url}"))
                // An Empty holder only logs and returns the original response; unlike
                // Unauthorized, it does not clear the session.
                response
            }

            is TokenHolder.Unauthorized -> {
                CrashReporter2.logger.tag("TOKEN_INTERCEPTOR")
                CrashReporter2.logger.logError(
                    Exception(
                        "Token is refreshed, but it is Unauthorized. - Request: ${request.url}"
                    )
                )
                CrashReporter2.logger.tag("TOKEN_INTERCEPTOR")
                CrashReporter2.logger.reportError(
                    Exception(
                        "Token is refreshed, but it is Unauthorized. - Request: ${request.url}"
                    )
                )
                // An Unauthorized holder logs and reports the error, clears the session, and
                // returns the original, still-open response.
                MainScope().launch {
                    tokenRefresher.clearSession()
                }
                response
            }
        }
    }

}
