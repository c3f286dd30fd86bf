/*
 * Declares a suspending token refresh returning a Result, and an optional token store.
 */
package unnamed

import dk.torletro.auth.token.TokenHolder

interface TokenProvider {
	/**
	 * Refresh Token
	 */
	suspend fun refreshToken(): Result<TokenHolder.Full>

	fun tokenStore(): TokenStore?
}
