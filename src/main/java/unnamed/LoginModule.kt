package unnamed

import dk.torletro.auth.login.executor.delegated.DelegatedLoginExecutor
import dk.torletro.auth.login.interactor.DelegatedLoginInteractor
import dk.torletro.auth.ui.fragments.delegated.DelegatedLoginViewModel
import dk.torletro.auth.ui.fragments.limitedinput.LimitedInputLoginViewModel
import dk.torletro.buildproperties.EndPointEnv
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The loginModule that LeanbackApplication starts.
 */
val loginModule = module {
    // The device-code login's LIMITED_INPUT executor: authModule's ModuleLambdaDispatcher case 8 (DefinitionFactory2 case 2).

    // DefinitionDispatcher case: the session, the device-code executor and the tracker.
    viewModel { DefinitionDispatcher(6)(this, it) as LimitedInputLoginViewModel }

    // The web sign-in: one interactor, shared by the executor, the screen and the web view client.
    single<DelegatedLoginContract> { DelegatedLoginInteractor() }

    // The login host by environment (LoginUrlConfig): DefinitionDispatcher case 5, and the DELEGATED
    // token provider (AppModuleDefinition case 3), are registered by authModule (ModuleLambdaDispatcher case 8).
    factory { DelegatedLoginConfig(get<DelegatedLoginHelper>().loginUrl) }

    // KoinDefinitions2: the session, the web sign-in executor and the tracker.
    viewModel { KoinDefinitions2(8)(this, it) as DelegatedLoginViewModel }
}
