package unnamed

import dk.soltanex.asset.data.AssetRepositoryImpl
import dk.soltanex.asset.data.odp.OdpAssetMetadataSource
import dk.soltanex.asset.data.odp.OdpAssetService
import dk.torletro.synopsis.domain.EventInteractor
import dk.torletro.synopsis.domain.usecase.CancelReminderUseCase
import dk.torletro.synopsis.domain.usecase.ContinuousUpdateProgressUseCase
import dk.torletro.synopsis.domain.usecase.LoadMoreUseCase
import dk.torletro.synopsis.domain.usecase.LoadProgramEpisodeActionButtonsUseCase
import dk.torletro.synopsis.domain.usecase.LoadSynopsisActionButtonsUseCase
import dk.torletro.synopsis.domain.usecase.SetReminderUseCase
import dk.torletro.synopsis.domain.usecase.LoadViewStateUseCase
import dk.torletro.synopsis.domain.usecase.SynopsisItemsUseCase
import dk.torletro.ott.leanback.player.PlayerLauncher
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The detailsModule that LeanbackApplication starts.
 */
val detailsModule = module {
    // The synopsis use cases run on the use cases' IO dispatcher (bingeKey); the bodies name
    // other qualifiers for the same kind of dispatcher.
    // AppModuleDefinition case 22.
    factory { AppModuleDefinition(22)(this, it) as ProgressCalculator }
    // DefinitionFactory default case.
    factory { DefinitionFactory(29)(this, it) as SynopsisItemsUseCase }
    // ModuleDefinitions default case.
    factory { ModuleDefinitions(29)(this, it) as LoadSynopsisActionButtonsUseCase }
    factory { KoinDefinitionFactory(27)(this, it) as LoadProgramEpisodeActionButtonsUseCase }
    factory { ActionButtonProvider(get()) }
    factory { ContinuousUpdateProgressUseCase(get(AppQualifiers.bingeKey), get(), get()) }
    // ModuleDefinitions case 28 (its ReminderStore is the ReminderScheduler here).
    factory { ModuleDefinitions(28)(this, it) as SetReminderUseCase }
    factory { KoinDefinitionFactory(26)(this, it) as CancelReminderUseCase }
    single { ReminderRepository(androidContext()) }
    factory { ReminderScheduler(get()) }
    factory { ReminderCanceller(get()) }
    // The use cases EventInteractor runs its actions with (KoinDefinitions case 3 lists them).
    factory { UnitUseCase(get(AppQualifiers.bingeKey)) }
    factory { AppModuleDefinition(23)(this, it) as AssetUseCase }
    factory { DefinitionFactory(17)(this, it) as AssetFetchUseCase }
    factory { DefinitionDispatcher(25)(this, it) as AssetLoadUseCase }
    factory { KoinDefinitions2(28)(this, it) as AssetParamsUseCase }
    factory { KoinDefinitions(2)(this, it) as FavoriteUseCase }
    factory { TrailerAssetUseCase(get(AppQualifiers.bingeKey)) }
    factory { ModuleDefinitions(27)(this, it) as SaveProgramNameUseCase }
    factory { RecordProgramSeriesUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { StopRecordingUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { StopSeriesRecordingUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { DefinitionDispatcher(26)(this, it) as RemoveRecordingUseCase }
    factory { DeleteSeriesRecordingUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { DefinitionFactory(28)(this, it) as ProgramRenameUseCase }
    // The asset metadata behind LoadViewStateUseCase and LoadMoreUseCase: ServiceDefinition case 0
    // (the ODP asset API on the shared Retrofit), KoinDefinitions2 case 0, DefinitionDispatcher, registered by DiModuleInvoker case 0.
    DiModuleInvoker(0).invoke(this)
    // MultiFunction case 11 registers ModuleDefinitions case 22 (a NetworkMonitor) under this type, which breaks
    // the synopsis (SynopsisDetailsTest): hand-written. The bodies ask for it as DurationFormatter too (a typealias).
    single { ContentDateLabelMapper(androidContext()) }
    factory { LoadViewStateUseCase(get(AppQualifiers.bingeKey), get(), get(), get(), get(), get(), androidContext().resources, get()) }
    // KoinDefinitions case 4 (its AssetMapper2 is the SynopsisMapperContract).
    factory { KoinDefinitions(4)(this, it) as LoadMoreUseCase }
    // KoinDefinitions case 3: 21 arguments in constructor order, all unqualified.
    factory { KoinDefinitions(3)(this, it) as EventInteractor }
    // AppModuleDefinition case 20.
    viewModel { AppModuleDefinition(20)(this, it) as EventStateHolder }
    // The not-streamable dialog of the synopsis screen.
    factory { InfoDialogHelper() }
    // MultiFunction case 12: the synopsis mappers (the TV platform of the synopsis views, the action
    // button mapper, SynopsisMapper, the hero reducer).
    MultiFunction(12).invoke(this)
    // The synopsis screen's play and trailer buttons start the player.
    factory<PlaybackLauncher> { AppModuleDefinition(14)(this, it) as PlayerLauncher }
}
