/*
 * Declares the session's token access: the access payload, whether a refresh token exists, the
 * last refresh time, fetching the holder (optionally forcing a refresh) and storing a new one.
 */
package unnamed

import dk.torletro.auth.token.TokenHolder
import dk.torletro.auth.token.payload.AccessTokenPayload

/**
 * Keeps the session's [TokenHolder]; TokenManagerImpl implements it.
 */
interface TokenManager {

    val accessTokenPayload: AccessTokenPayload

    val hasRefreshToken: Boolean

    val lastRefreshTimestamp: Long

    suspend fun getTokenHolder(isForcingRefresh: Boolean): TokenHolder

    suspend fun updateToken(tokenHolder: TokenHolder, entryPoint: String)
}
