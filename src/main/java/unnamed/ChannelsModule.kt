package unnamed

import dk.torletro.ott.leanback.recommendations.UpdateRecommendationsService
import dk.torletro.ott.leanback.appchannels.AppChannelsService
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsViewModel
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository
import dk.torletro.ott.leanback.core.repo.ChannelPackagesRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import dk.torletro.ott.leanback.player.usecase.SortedAllowedChannelsUseCase
import org.koin.dsl.module

/**
 * The channelsModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val channelsModule = module {
    // MultiFunction registers it as a factory; ModuleDefinitions c.12 builds it. The body asks for
    // its dispatcher under a qualifier of its own; here the use cases' IO dispatcher (bingeKey).
    factory { ModuleDefinitions(12)(this, it) as SortedAllowedChannelsUseCase }

    // A singleton (MultiFunction), built by KoinDefinitionFactory c.13: the loaded packages are
    // kept for every caller until cleared.
    single<ChannelPackagesRepository> { KoinDefinitionFactory(13)(this, it) as ChannelPackagesRepositoryImpl }

    // The external apps (MultiFunction registers the repository as a singleton on the context;
    // DefinitionFactory case 12 builds the grid's view model).
    single { AppsRepository(androidContext()) }
    viewModel { DefinitionFactory(12)(this, it) as AppsViewModel }

    // The channels page's view model (KoinDefinitionFactory c.12): the channel shop access, the
    // navigation and the tracker.
    viewModel { KoinDefinitionFactory(12)(this, it) as SettingsViewModel }
    // ServiceDefinition (the case before 21): the dispatcher (bingeKey stands for Qualifiers.tertiary),
    // the context, SdkVersionChecks and the two services' companions.
    factory {
        SyncChannelsUseCase(
            get(AppQualifiers.bingeKey), androidContext(), SdkVersionChecks,
            AppChannelsService.UpdateStarter, UpdateRecommendationsService.UpdateScheduler
        )
    }
}
