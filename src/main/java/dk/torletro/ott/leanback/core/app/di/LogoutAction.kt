/*
 * Logs out by getting LogoutUseCase from its Koin scope on the main thread. It then runs that use
 * case's logout on the IO dispatcher and suspends until it finishes.
 */
package dk.torletro.ott.leanback.core.app.di

import dk.torletro.auth.logout.LogoutUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.scope.Scope
import unnamed.LogoutHandler

internal class LogoutAction(
    val scope: Scope,
) : LogoutHandler {
    override suspend fun logout(isAutomatic: Boolean) {
        withContext(Dispatchers.Main) {
            scope.get<LogoutUseCase>()
        }.apply {
            withContext(Dispatchers.IO) {
                logout(isAutomatic)
            }
        }
    }
}
