package unnamed

import dk.soltanex.epg.persistence.EpgDatabase
import dk.torletro.androidtv.sidebar.domain.SidebarEventInteractor
import dk.torletro.auth.data.datasource.LoginDataSource
import dk.torletro.auth.login.executor.limitedinput.LimitedInputLoginExecutor
import dk.torletro.auth.login.interactor.LimitedInputLoginInteractor
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The definition bodies the registrars name DefinitionFactory2(n): each case builds the class its
 * registration declares, from the scope's bindings.
 */
class DefinitionFactory2(val value: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (value) {
        // The sidebar's events (ModuleLambda case 3).
        1 -> SidebarEventInteractor(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        // The device-code login under LIMITED_INPUT (ModuleLambdaDispatcher case 8): the executor reports to its
        // own interactor, which is also its token store.
        2 -> LimitedInputLoginExecutor(scope.get(), LimitedInputLoginInteractor())
        3 -> LoginDataSource(scope.get(), scope.get(), scope.get())
        // The external apps (MultiFunction case 10).
        13 -> AppsRepository(scope.androidContext())
        // The EPG's program scheduler (ModuleLambdaDispatcher case 17).
        22 -> ChannelScheduler(scope.get<EpgDatabase>().programDao(), scope.get(named("epg-remote-client")), scope.get())
        // The feature flags' remote config (ModuleLambda case 7).
        23 -> ConfigCatFeatureSource(scope.get())
        // The logged-in state kept in the preferences (ModuleLambda case 8).
        24 -> RenderStateStore(scope.get(), scope.get(), scope.get())
        // The subscription choice (ModuleLambda case 9): the three values the screen passes, and the interactor.
        25 -> SubscriptionsViewModel(params[0], params[1], params[2], scope.get())
        else -> throw IllegalArgumentException("DefinitionFactory2 has no case $value")
    }
}
