package unnamed

import dk.torletro.androidtv.tips.TipDetailsFragment
import dk.torletro.androidtv.tips.TipsOverviewViewModel
import dk.torletro.androidtv.tips.datasource.TipsDataSourceImpl
import dk.torletro.androidtv.tips.datasource.TipsService
import dk.torletro.androidtv.tips.repository.TipsRepositoryImpl
import dk.torletro.buildproperties.EndPointEnv
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The onboardingModule that LeanbackApplication starts.
 */
val onboardingModule = module {
    // Tips and tricks (the nav graph's OnBoardingSliderFragment flow): the tips files on the share
    // host by "tips.and.tricks.endpoint" (ModuleDefinitions case 4), the repository filtering them
    // by device class (DefinitionFactory) and the overview's view model (ServiceDefinition).
    factory { ModuleDefinitions(4)(this, it) as TipsDataSourceImpl }
    factory<TipsRepository> { DefinitionFactory(5)(this, it) as TipsRepositoryImpl }
    viewModel { ServiceDefinition(7)(this, it) as TipsOverviewViewModel }
    // A slide's action for TipDetailsFragment (injected with the fragment as its parameter).
    factory { (fragment: TipDetailsFragment) -> ChannelSortingDialog(fragment) }
}
