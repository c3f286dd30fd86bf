/*
 * Tracks whether a user is logged in by checking the token store for a refresh token, stores
 * tokens from successful refreshes, and runs logout cleanup. A successful refresh sets a flag
 * saying the logout handler is due, and that flag is saved in shared preferences. A manual logout
 * or a session clear then calls the handler once and clears the flag. Each of these operations
 * ends by republishing the login flag.
 */
package dk.torletro.auth.login

import android.content.SharedPreferences
import dk.torletro.auth.token.TokenHolder
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import unnamed.CrashReporter
import unnamed.LogoutHandler
import unnamed.TokenProvider
import unnamed.TokenSource
import unnamed.TokenManager

private const val SHOULD_CALL_LOGOUT_HANDLER = "SHOULD_CALL_LOGOUT_HANDLER"

class LoginManagerImpl(
    private val tokenStore: TokenManager,
    private val preferences: SharedPreferences,
    private val logoutHandlerProvider: () -> LogoutHandler
) : TokenSource {

    /**
     * Seeded once at construction, so the stateFlow getter re-reads the store before returning it.
     */
    private val loginState = MutableStateFlow(tokenStore.hasRefreshToken)

    override val stateFlow: StateFlow<Boolean>
        get() {
            this.refreshLoginState()
            return loginState
        }

    override fun isAuthenticated(): Boolean = tokenStore.hasRefreshToken

    override fun getPersonaId(): Long {
        return tokenStore.accessTokenPayload.personaId
    }

    override fun getHouseholdId(): String {
        return tokenStore.accessTokenPayload.householdId
    }

    /**
     * The setter commits synchronously, so the flag is written to disk before the logout handler
     * runs.
     */
    @Volatile
    private var shouldCallLogoutHandler: Boolean =
        preferences.getBoolean(SHOULD_CALL_LOGOUT_HANDLER, false)
            set(value) {
                field = value
                preferences
                    .edit()
                    .putBoolean(SHOULD_CALL_LOGOUT_HANDLER, value)
                    .commit()
            }


    override suspend fun refreshToken(tokenProvider: TokenProvider): Result<TokenHolder> {
        val tokenHolderFromNetwork = tokenProvider.refreshToken()
        // On failure the result is returned as is, and neither the flag nor the store changes.
        if (tokenHolderFromNetwork.isSuccess) {
            tokenHolderFromNetwork.getOrThrow().let {
                CrashReporter.run {
                    setTag("LOGIN_MANAGER")
                    log("Successful Login: ${Date()}")
                }
                shouldCallLogoutHandler = true
                // Store the tokenHolder
                tokenStore
                    .updateToken(it, "LoginManager_SuccessLogin")
                refreshLoginState()
            }
        }
        return tokenHolderFromNetwork
    }

    override suspend fun logout() {
        CrashReporter.run {
            setTag("LOGIN_MANAGER")
            log("Manual logout is called: ${Date()}")
        }
        // Only a manual logout wipes the stored token. The handler gets false here, while
        // clearSession passes true.
        tokenStore.updateToken(TokenHolder.Unauthorized, "LoginManager_ManualLogout")
        // Clearing the flag first means a later logout or clearSession skips the handler until the
        // next successful refresh.
        if (shouldCallLogoutHandler) {
            shouldCallLogoutHandler = false
            logoutHandlerProvider().logout(false)
        }
        refreshLoginState()
    }

    override suspend fun clearSession() {
        CrashReporter.run {
            setTag("LOGIN_MANAGER")
            log("Automatic logout is called: ${Date()}")
        }
        if (shouldCallLogoutHandler) {
            shouldCallLogoutHandler = false
            logoutHandlerProvider().logout(true)
        }
        refreshLoginState()
    }

    // whole days between now and the last refresh
    override val daysSinceLastRefresh: Int
        get() {
            val lastRefresh = tokenStore.lastRefreshTimestamp
            // abs keeps the count positive if the clock moved backwards. For example, a 36-hour
            // gap gives 1 day, because toDays truncates.
            val diff = abs(System.currentTimeMillis() - lastRefresh)
            return TimeUnit.MILLISECONDS.toDays(diff).toInt()
        }

    /**
     * Blocks the calling thread until the store returns. The raw JWT is returned only for a Full
     * holder when typeless is requested.
     */
    override fun getJwtToken(typeless: Boolean) = runBlocking(EmptyCoroutineContext) {
        tokenStore.getTokenHolder(false).let {
            if (typeless && it is TokenHolder.Full) {
                it.jwtAccessToken.token
            } else {
                it.accessToken
            }
        }
    }

    private fun refreshLoginState() {
        loginState.value = tokenStore.hasRefreshToken
    }
}
