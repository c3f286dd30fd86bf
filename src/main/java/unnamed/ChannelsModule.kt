package unnamed

import dk.torletro.ott.leanback.recommendations.UpdateRecommendationsService
import dk.torletro.ott.leanback.appchannels.AppChannelsService
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsViewModel
import dk.torletro.ott.leanback.core.repo.ChannelPackagesRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import dk.torletro.ott.leanback.player.usecase.SortedAllowedChannelsUseCase
import org.koin.dsl.module

/**
 * The channelsModule that LeanbackApplication starts.
 */
val channelsModule = module {
    // The external apps' repository is MultiFunction case 10's (DefinitionFactory2 case 13), see profileModule.
    // ServiceDefinition (the case before 21): the dispatcher (bingeKey stands for Qualifiers.tertiary),
    // the context, SdkVersionChecks and the two services' companions. Hand-written: the body looks up
    // AppChannelsService.UpdateStarter and UpdateRecommendationsService.UpdateScheduler, which no
    // module value, body or registrar binds (the first commit's neither).
    factory {
        SyncChannelsUseCase(
            get(AppQualifiers.bingeKey), androidContext(), SdkVersionChecks,
            AppChannelsService.UpdateStarter, UpdateRecommendationsService.UpdateScheduler
        )
    }
}
