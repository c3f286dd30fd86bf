package unnamed

/**
 * Where the signed-in session's tokens are kept.
 */
interface TokenStore
