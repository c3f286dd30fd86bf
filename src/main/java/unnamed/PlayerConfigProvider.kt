package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The player's configuration from the signed-in account: a restricted account gets no record or
 * download items in the overlay.
 */
class PlayerConfigProvider(private val accountRepository: AccountRepository) {
    fun config(): Account = runBlocking { accountRepository.accountFlow.first() }
}
