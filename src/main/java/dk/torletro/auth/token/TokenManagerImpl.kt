/*
 * Holds the current TokenHolder in memory and refreshes it through LoginDataSource. The holder is
 * restored at construction, falling back to Empty with a crash report. getTokenHolder refreshes it
 * under a mutex when a refresh is forced or the holder is near expiry. Each refresh outcome goes
 * through updateToken, which replaces the holder and then, depending on its state, clears storage,
 * persists the refresh time or decodes the payload.
 */
package dk.torletro.auth.token

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import dk.torletro.auth.data.datasource.LoginDataSource
import dk.torletro.auth.login.exception.LoginFailedException
import dk.torletro.auth.token.payload.AccessTokenPayload
import java.io.IOException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.CrashReporter
import unnamed.TokenManager

/**
 * Keeps the current [TokenHolder] and refreshes it through [LoginDataSource].
 */
class TokenManagerImpl(
    private val gson: Gson,
    private val sharedPreferences: SharedPreferences,
    private val loginDataSource: LoginDataSource,
    private val tokenLogger: TokenLogger,
) : TokenManager {

    /**
     * Volatile so that writes from updateToken are seen by readers on other threads that do not
     * take refreshMutex.
     */
    @Volatile
    var tokenHolder: TokenHolder = loginDataSource.getStoredTokenHolder()
        .onFailure { exception ->
            CrashReporter.tag("TOKEN_MANAGER")
            CrashReporter.reportException(IllegalStateException("TokenHolder error: $exception", exception))
        }
        .getOrElse { TokenHolder.Empty }

    /**
     * This is set only by updateToken: it is decoded from a Full holder, reset to EMPTY on
     * Unauthorized, and left unchanged on Empty.
     */
    override var accessTokenPayload = AccessTokenPayload.EMPTY
        private set

    override val hasRefreshToken: Boolean
        get() = !refreshToken.isNullOrBlank()

    /**
     * This is non-null only for a Full holder. Any other state logs to CrashReporter on every
     * read, including every hasRefreshToken check.
     */
    val refreshToken: String?
        get() {
            return if (tokenHolder is TokenHolder.Full) {
                (tokenHolder as TokenHolder.Full).refreshToken
            } else {
                CrashReporter.tag("TOKEN_MANAGER")
                CrashReporter.log("refreshToken is null! tokenHolder: $tokenHolder")
                null
            }
        }

    /**
     * With no stored value it starts at the current wall-clock time, so it reads as if a refresh
     * had just happened.
     */
    @Volatile
    override var lastRefreshTimestamp: Long = sharedPreferences.getLong(
        "PING_LAST_TOKEN_REFRESH_TIMESTAMP",
        System.currentTimeMillis()
    )
        private set

    /**
     * Mutex is not reentrant, so code running inside the lock (refreshToken, updateToken) must not
     * call getTokenHolder.
     */
    private val refreshMutex = Mutex()

    /**
     * Branches are checked in order, so a missing refresh token returns Unauthorized even when a
     * refresh is forced. For example, a Full holder with expiresIn 3600 is returned unchanged for
     * its first 50 minutes and is refreshed after that.
     */
    override suspend fun getTokenHolder(isForcingRefresh: Boolean): TokenHolder = refreshMutex.withLock {
        // Refreshes run under the mutex, so concurrent callers do not trigger multiple access token requests
        when {
            !hasRefreshToken -> TokenHolder.Unauthorized
            isForcingRefresh -> refreshToken("ForceRefresh")
            tokenHolder is TokenHolder.Empty -> refreshToken("EmptyToken")
            tokenHolder is TokenHolder.Full && (tokenHolder as TokenHolder.Full).isAboutToExpire -> refreshToken(
                "ExpiredToken"
            )

            else -> tokenHolder
        }
    }

    override suspend fun updateToken(
        tokenHolder: TokenHolder,
        entryPoint: String
    ) {
        CrashReporter.tag("TOKEN_MANAGER")
        CrashReporter.log("Calling updateToken from: $entryPoint")
        // The field is replaced before the logger call, so the refreshToken logged already belongs
        // to the new holder, which is null for Unauthorized.
        this.tokenHolder = tokenHolder
        tokenLogger.logUpdate(refreshToken, this.tokenHolder, tokenHolder, entryPoint, false)
        when (tokenHolder) {
            is TokenHolder.Unauthorized -> {
                // if tokenHolder is of type unauthorized we shouldn't
                // try to generate a access token unless the user logsin
                loginDataSource.clearStoredTokenHolder(entryPoint)
                accessTokenPayload = AccessTokenPayload.EMPTY
            }
            is TokenHolder.Full -> {
                lastRefreshTimestamp = System.currentTimeMillis()
                // commit = true writes synchronously, so the timestamp is stored before this
                // method returns.
                sharedPreferences.edit(commit = true) {
                    putLong(
                        "PING_LAST_TOKEN_REFRESH_TIMESTAMP",
                        lastRefreshTimestamp
                    )
                }
                accessTokenPayload = AccessTokenPayload.fromJwtToken(
                    jwtToken = tokenHolder.jwtAccessToken,
                    gson = gson
                )
            }
            is TokenHolder.Empty -> Unit
        }
        tokenLogger.logUpdate(refreshToken, this.tokenHolder, tokenHolder, entryPoint, true)
        // Only a drop to Unauthorized flushes the logger, and only after the final update entry
        // has been added.
        if (tokenHolder is TokenHolder.Unauthorized) {
            tokenLogger.flush()
        }
    }

    private suspend fun refreshToken(entryPoint: String): TokenHolder {
        CrashReporter.tag("TOKEN_MANAGER")
        CrashReporter.log("Calling refreshToken from: $entryPoint")
        tokenLogger.addEntry(
            operation = "START_REFRESH",
            persistedRefreshToken = refreshToken,
            tokenHolder = tokenHolder,
            newTokenHolder = null,
            extra = "EntryPoint: $entryPoint"
        )
        // The Result callbacks run synchronously, so updateToken has finished before the holder is
        // read back below.
        loginDataSource.refreshToken("refresh_token", refreshToken).also { result ->
            result.onFailure { throwable ->
                if (throwable is LoginFailedException && throwable.errorCode == "invalid_grant") {
                    // invalid_grant is the OAuth error for a rejected refresh grant, so the
                    // session drops to Unauthorized and the stored holder is cleared.
                    tokenLogger.addEntry(
                        operation = "FAILURE",
                        persistedRefreshToken = refreshToken,
                        tokenHolder = tokenHolder,
                        newTokenHolder = null,
                        extra = "Error: ${throwable.message}"
                    )
                    CrashReporter.tag("TOKEN_MANAGER")
                    CrashReporter.logException(Exception("Refresh token failed! ${throwable.message}", throwable))
                    CrashReporter.tag("TOKEN_MANAGER")
                    CrashReporter.reportException(Exception("Refresh token failed! ${throwable.message}", throwable))
                    updateToken(
                        tokenHolder = TokenHolder.Unauthorized,
                        entryPoint = "TokenManager_onRefreshTokenFailure (${throwable.message})"
                    )
                } else if (throwable is IOException) {
                    // A network error leaves the current holder unchanged, so a later call retries
                    // the refresh.
                    CrashReporter.tag("TOKEN_MANAGER")
                    CrashReporter.logException(Exception("Network issue in refresh token: ${throwable.message}", throwable))
                } else {
                    // Resetting to Empty removes the refresh token, so the next getTokenHolder
                    // returns Unauthorized.
                    CrashReporter.tag("TOKEN_MANAGER")
                    CrashReporter.logException(Exception("Unexpected refresh token failure! ${throwable.message}", throwable))
                    CrashReporter.tag("TOKEN_MANAGER")
                    CrashReporter.reportException(Exception("Unexpected refresh token failure! ${throwable.message}", throwable))
                    updateToken(
                        tokenHolder = TokenHolder.Empty,
                        entryPoint = "TokenManager_onRefreshTokenFailure (${throwable.message})"
                    )
                }
            }
            result.onSuccess { success ->
                tokenLogger.addEntry(
                    operation = "SUCCESS",
                    persistedRefreshToken = refreshToken,
                    tokenHolder = tokenHolder,
                    newTokenHolder = success,
                    extra = null
                )
                updateToken(
                    tokenHolder = success,
                    entryPoint = "TokenManager_onRefreshTokenSuccess"
                )
            }
        }
        // The field is read back so that the caller gets what updateToken chose: the new holder,
        // Unauthorized, Empty, or the unchanged holder after an IOException.
        val newTokenHolder = tokenHolder
        tokenLogger.addEntry(
            operation = "FINISHED_REFRESH",
            persistedRefreshToken = refreshToken,
            tokenHolder = tokenHolder,
            newTokenHolder = newTokenHolder,
            extra = "EntryPoint: $entryPoint"
        )
        return newTokenHolder
    }
}
