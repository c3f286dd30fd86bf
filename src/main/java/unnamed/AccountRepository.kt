package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The signed-in account as the top menu reads it: a restricted account sees only the front page
 * and the external apps.
 */
interface AccountRepository {
    val accountFlow: Flow<Account>
}

data class Account(val isRestricted: Boolean)

/**
 * None of the backends the app calls marks an account as restricted, so the account is never
 * restricted here.
 */
class UnrestrictedAccountRepository : AccountRepository {
    override val accountFlow: Flow<Account> = flowOf(Account(isRestricted = false))
}
