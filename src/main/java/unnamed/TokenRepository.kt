package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * tokenFlow: whether the user is signed in, the token source's login state.
 */
interface TokenRepository {
    val tokenFlow: Flow<Boolean>
}

class TokenSourceRepository(tokenSource: TokenSource) : TokenRepository {
    override val tokenFlow: Flow<Boolean> = tokenSource.stateFlow
}
