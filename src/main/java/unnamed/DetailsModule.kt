package unnamed

import dk.torletro.synopsis.domain.usecase.CancelReminderUseCase
import dk.torletro.synopsis.domain.usecase.ContinuousUpdateProgressUseCase
import dk.torletro.synopsis.domain.usecase.LoadProgramEpisodeActionButtonsUseCase
import dk.torletro.synopsis.domain.usecase.LoadSynopsisActionButtonsUseCase
import dk.torletro.synopsis.domain.usecase.SetReminderUseCase
import dk.torletro.synopsis.domain.usecase.SynopsisItemsUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The detailsModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val detailsModule = module {
    // The synopsis use cases run on the use cases' IO dispatcher (bingeKey); the bodies name
    // other qualifiers for the same kind of dispatcher.
    // AppModuleDefinition case 22.
    factory { ProgressCalculator(get(), get()) }
    // DefinitionFactory default case.
    factory { SynopsisItemsUseCase(get(AppQualifiers.bingeKey), get(), get(), get(), get(), get(), get()) }
    // ModuleDefinitions default case.
    factory { LoadSynopsisActionButtonsUseCase(get(AppQualifiers.bingeKey), get(), get()) }
    factory { LoadProgramEpisodeActionButtonsUseCase(get(AppQualifiers.bingeKey), get(), get()) }
    factory<ActionButtonMapper> { ActionButtonMapperImpl(androidContext()) }
    factory { ActionButtonProvider(get()) }
    factory { ContinuousUpdateProgressUseCase(get(AppQualifiers.bingeKey), get(), get()) }
    // ModuleDefinitions case 28 (its ReminderStore is the ReminderScheduler here).
    factory { SetReminderUseCase(get(AppQualifiers.bingeKey), get(), get()) }
    factory { CancelReminderUseCase(get(AppQualifiers.bingeKey), get()) }
    single { ReminderRepository(androidContext()) }
    factory { ReminderScheduler(get()) }
    factory { ReminderCanceller(get()) }
    // The use cases EventInteractor runs its actions with (KoinDefinitions case 3 lists them).
    factory { UnitUseCase(get(AppQualifiers.bingeKey)) }
    factory { AssetUseCase(get(AppQualifiers.bingeKey)) }
    factory { AssetFetchUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { AssetLoadUseCase(get(AppQualifiers.bingeKey)) }
    factory { AssetParamsUseCase(get(AppQualifiers.bingeKey)) }
    factory { FavoriteUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { TrailerAssetUseCase(get(AppQualifiers.bingeKey)) }
    factory { SaveProgramNameUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { RecordProgramSeriesUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { StopRecordingUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { StopSeriesRecordingUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { RemoveRecordingUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { DeleteSeriesRecordingUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { ProgramRenameUseCase(get(AppQualifiers.bingeKey), get()) }
}
