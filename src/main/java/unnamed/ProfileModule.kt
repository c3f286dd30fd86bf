package unnamed

import dk.torletro.ott.leanback.browse.myaccount.MyAccountViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The profileModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val profileModule = module {
    // ModuleDefinitions case 13 (registered by MultiFunction case 10): My account's view model.
    viewModel { ModuleDefinitions(13)(this, it) as MyAccountViewModel }
}
