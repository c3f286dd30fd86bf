package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * tokenFlow: whether the user is signed in, as the token source tells it.
 */
interface TokenRepository {
    val tokenFlow: Flow<Boolean>
}

class TokenSourceRepository(tokenSource: TokenSource) : TokenRepository {
    override val tokenFlow: Flow<Boolean> = tokenSource.stateFlow
}
