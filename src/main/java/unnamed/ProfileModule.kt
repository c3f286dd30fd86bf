package unnamed

import dk.torletro.ott.leanback.browse.myaccount.MyAccountViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The profileModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val profileModule = module {
    // MultiFunction case 10: the use cases, repositories and view models it registers (My account's
    // view model is ModuleDefinitions case 13).
    MultiFunction(10).invoke(this)
}
