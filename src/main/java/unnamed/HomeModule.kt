package unnamed

import dk.torletro.androidtv.main.MainNavViewModel
import dk.torletro.androidtv.main.domain.LoadViewStateUseCase2
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The homeModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val homeModule = module {
    // The dispatcher the flow use cases run on.
    single<ContentBingeProvider>(AppQualifiers.bingeKey) { Dispatchers.IO }

    single<TokenRepository> { TokenSourceRepository(get()) }
    single<AccountRepository> { UnrestrictedAccountRepository() }
    single<AccountUtils> { NoParentalGuidanceAccountUtils() }

    // As KoinDefinitionFactory case 1: the dispatcher comes from the bingeKey binding.
    factory {
        LoadViewStateUseCase2(
            get(AppQualifiers.bingeKey),
            get(),
            get(),
            get(),
            get(),
        )
    }

    // As ModuleDefinitions case 2.
    viewModel { MainNavViewModel(get(), get(), get(), get()) }
}
