package unnamed

import dk.torletro.auth.token.TokenHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * tokenFlow: whether the user is signed in, that is whether the token source holds a full token.
 */
interface TokenRepository {
    val tokenFlow: Flow<Boolean>
}

class TokenSourceRepository(tokenSource: TokenSource) : TokenRepository {
    override val tokenFlow: Flow<Boolean> = tokenSource.stateFlow
        .map { it is TokenHolder.Full }
        .distinctUntilChanged()
}
