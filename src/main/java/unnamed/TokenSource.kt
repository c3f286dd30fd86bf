/*
 * Contract for the authenticated session: auth state as both a query and a StateFlow, persona and
 * household ids, JWT retrieval that may throw InterruptedException, token refresh and logout.
 */
package unnamed

import dk.torletro.auth.token.TokenHolder
import kotlinx.coroutines.flow.StateFlow

interface TokenSource {

    fun isAuthenticated(): Boolean

    val stateFlow: StateFlow<Boolean>

    fun getPersonaId(): Long

    fun getHouseholdId(): String

    val daysSinceLastRefresh: Int

    @Throws(InterruptedException::class)
    fun getJwtToken(waitForBlocking: Boolean): String

    suspend fun refreshToken(tokenRenew: TokenProvider): Result<TokenHolder?>

    suspend fun logout()
    suspend fun clearSession()
}
