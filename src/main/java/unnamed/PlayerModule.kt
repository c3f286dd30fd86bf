package unnamed

import android.content.res.Resources
import dk.soltanex.streamurl.LiveTvMediaRepository
import dk.soltanex.streamurl.StreamUrlClientFactory
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import dk.torletro.ott.leanback.core.usecase.FetchContentUseCase
import dk.torletro.ott.leanback.player.PlayerViewModel
import dk.torletro.ott.leanback.player.delegates.ExceptionDelegate
import dk.torletro.ott.leanback.player.usecase.ContentBingeSearchUseCase
import dk.torletro.ott.leanback.player.usecase.FetchStreamUrlUseCase
import dk.torletro.ott.leanback.player.usecase.LoadRelatedChannelsUseCase
import dk.torletro.ott.leanback.player.usecase.ReportLiveTvPlaybackUseCase
import dk.torletro.ott.leanback.player.usecase.UpdateLiveContentUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import dk.torletro.player.thumbnails.datasource.ThumbnailDataSource
import dk.torletro.player.thumbnails.repository.ThumbnailRepositoryImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The playerModule that LeanbackApplication starts.
 */
val playerModule = module {
    // ServiceDefinition case 23 (its PlayerErrorsLogger is the AgamaTracker the controller takes).
    single { AgamaTracker() }
    single { ServiceDefinition(23)(this, it) as ExoPlayerController }
    viewModel { FallbackPlayerViewModel() }
    // ModuleDefinitions case 20.
    single { ModuleDefinitions(20)(this, it) as LiveTvMediaRepository }
    // KoinDefinitions2 case 19: a new StreamUrlClientFactory per use case.
    factory { KoinDefinitions2(19)(this, it) as ReportLiveTvPlaybackUseCase }
    // DefinitionDispatcher case 18.
    factory { DefinitionDispatcher(18)(this, it) as FetchStreamUrlUseCase }
    // DefinitionDispatcher case 20 (its DeeplinkResolver is the IntentParser).
    factory { IntentParser() }
    factory { DefinitionDispatcher(20)(this, it) as IntentMapper }
    // PlayerViewModel's collaborators (KoinDefinitionFactory case 18 builds the view model).
    factory { FetchContentUseCase(get(AppQualifiers.bingeKey), get()) }
    factory { PlaybackInfoUseCase(get(AppQualifiers.bingeKey), get(), ProgressMapper(get()), get()) }
    factory { TrailerPlaybackUseCase() }
    factory { DateTimeTextUseCase() }
    factory { KoinDefinitionFactory(17)(this, it) as BingeCountdownMapper }
    factory { TitleUseCase() }
    factory { OverlayItemsUseCase() }
    factory { ScrubbingController() }
    factory { PlaybackSession(get()) }
    // KoinDefinitions2 case 21 on the application's Resources (KoinDefinitionFactory case 10, as the
    // registrar MultiFunction case 9 binds them).
    single { KoinDefinitionFactory(10)(this, it) as Resources }
    factory { KoinDefinitions2(21)(this, it) as ExceptionDelegate }
    factory { PlaybackReporter(get()) }
    factory { PlayerConfigProvider(get()) }
    // DefinitionFactory case 21: the concurrency host by environment; one concurrency session at a time.
    // The concurrency web socket's client carries the token and the chosen subscription's service id.
    single { DefinitionFactory(21)(this, it) as ConcurrentStreams }
    single<ConcurrencyMonitor> { get<ConcurrentStreams>() }
    single<SessionManager> { get<ConcurrentStreams>() }
    // KoinDefinitionFactory case 18, with the intent mapper PlayerActivity reads.
    viewModel { KoinDefinitionFactory(18)(this, it) as PlayerViewModel }
    // KoinDefinitionFactory case 19: the device management dialog's view model (its third argument is
    // the app's tracker, which records DeviceLimitSeenEvent).
    viewModel { KoinDefinitionFactory(19)(this, it) as DeviceManagementDialogViewModel }
    // ModuleLambdaDispatcher case 20 (PlayerController's thumbnails): the scrubber client under the
    // thumbnail tag (KoinDefinitions2 case 27), the thumbnail data source on the shared Retrofit
    // (KoinDefinitions case 1) and the repository (DefinitionFactory case 26).
    ModuleLambdaDispatcher(20).invoke(this)
    // The audio and subtitle steps: ServiceDefinition's default case (its PreferencesRepository is
    // TrackSettingsImpl), ModuleDefinitions case 25, KoinDefinitionFactory case 22, DefinitionFactory case 24.
    factory { ServiceDefinition(29)(this, it) as TrackPreferences }
    single { ModuleDefinitions(25)(this, it) as PlayerTracksHolder }
    viewModel { KoinDefinitionFactory(22)(this, it) as TrackSelectionViewModel }
    single { DefinitionFactory(24)(this, it) as SubtitleItemFactory }
}
