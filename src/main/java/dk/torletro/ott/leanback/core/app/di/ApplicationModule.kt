/*
 * Koin module that provides one shared PolicySource, which always resolves to the default policy.
 * It also builds a new LogoutHandler on each request, giving it the resolving Koin scope.
 */
package dk.torletro.ott.leanback.core.app.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.LogoutHandler
import unnamed.Policy
import unnamed.PolicySource

object ApplicationModule {

    val cacheDirectoryKey = named("CACHE_DIRECTORY")

    val applicationModule = module {
        single<PolicySource> { PolicyProvider() }

        factory<LogoutHandler> { LogoutAction(this) }
    }

    class PolicyProvider : PolicySource {
        override fun resolve(): Policy {
            return Policy.Default
        }
    }
}
