package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The settingsModule that LeanbackApplication starts.
 */
val settingsModule = module {
    // The forced-logout screen: ForceLogoutFragment passes its close action; the link is a feature
    // value.
    viewModel { (close: () -> Unit) -> ForceLogoutViewModel(close, get()) }
}
