package unnamed

import dk.torletro.auth.login.LoginMethod
import dk.torletro.auth.login.executor.limitedinput.LimitedInputLoginExecutor
import dk.torletro.auth.login.interactor.LimitedInputLoginInteractor
import dk.torletro.auth.ui.fragments.limitedinput.LimitedInputLoginViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The loginModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val loginModule = module {
    // The device-code login: each executor reports to its own interactor, which is also its token
    // store.
    factory<TokenProvider>(LoginMethod.LIMITED_INPUT) {
        LimitedInputLoginExecutor(get(), LimitedInputLoginInteractor())
    }

    // DefinitionDispatcher case: the session, the device-code executor and the tracker.
    viewModel { LimitedInputLoginViewModel(get(), get(LoginMethod.LIMITED_INPUT), get()) }
}
