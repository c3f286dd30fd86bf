package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import dk.torletro.ott.leanback.browse.content.RowsViewModel
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationOpenActionUseCase
import org.koin.android.ext.koin.androidApplication
import dk.torletro.ott.leanback.startup.StartupViewModel
import dk.torletro.ott.leanback.main.MainActivityViewModel
import android.app.Activity
import android.content.Context
import dk.torletro.androidtv.main.MainNavViewModel
import dk.torletro.androidtv.main.domain.LoadViewStateUseCase2
import dk.torletro.androidtv.sidebar.SidebarViewModel
import dk.torletro.androidtv.sidebar.domain.usecase.LoadViewStateUseCase
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationDismissActionUseCase
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationSeenUseCase
import dk.torletro.ott.leanback.configchange.ChannelShopConfigurationDataStore
import dk.torletro.ott.leanback.rental.data.RentalRepositoryImpl
import dk.torletro.ott.leanback.util.favorites.FavoritesCache
import dk.torletro.ott.leanback.util.favorites.FavoritesCacheImpl
import coil.Coil
import coil.ImageLoader
import dk.torletro.navigation.api.data.NavigationRepositoryImpl
import dk.torletro.ott.leanback.api.navigationProxy.NavigationProxyRepositoryTvImpl
import dk.torletro.navigation.api.data.datasource.NavigationDataSourceImpl
import dk.torletro.navigation.api.data.network.NavigationService
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The homeModule that LeanbackApplication starts.
 */
val homeModule = module {
    // The dispatcher the flow use cases run on.
    single<CoroutineDispatcher>(AppQualifiers.bingeKey) { ModuleDefinitions(0)(this, it) as CoroutineDispatcher }

    single<TokenRepository> { TokenSourceRepository(get()) }
    single<AccountRepository> { UnrestrictedAccountRepository() }
    single<AccountUtils> { NoParentalGuidanceAccountUtils() }

    // MultiFunction case 6: the main screen's view model (ModuleDefinitions case 2) and its
    // LoadViewStateUseCase2 (KoinDefinitionFactory case 1, the dispatcher from the bingeKey binding).
    MultiFunction(6).invoke(this)

    // The navigation API on the shared Retrofit (DefinitionDispatcher case 8, AppModuleDefinition
    // case 6). The main navigation is kept as JSON in its own preferences file.
    // SwitchingFunction case 7 registers both factories.
    SwitchingFunction(7).invoke(this)
    single<NavigationRemoteSource> {
        NavigationRepositoryImpl(
            get(),
            UserInfoStorage(androidContext().getSharedPreferences("navigation", Context.MODE_PRIVATE), get()),
        )
    }

    // As DefinitionDispatcher case 11: the app's navigation over the local configuration and the
    // navigation API.
    single<NavigationRepository> { DefinitionDispatcher(11)(this, it) as NavigationProxyRepositoryTvImpl }

    // As UserInfoDefinitions case 1 (SidebarModule): one tombstoning state, read by the navigation
    // above and by the main screen's tombstone notification.
    single { UserInfoDefinitions(1)(this, it) as TombstoningFeature } binds arrayOf(RouteCacheDataSource::class)
    // MultiFunction case 13: the sidebar's SidebarTypeState (UserInfoDefinitions case 1), a singleton of its own.
    MultiFunction(13).invoke(this)

    // The sidebars (ModuleLambda case 3: each sidebar gets its own view model, interactor and use
    // case; the content sidebar's ChannelSource; the notification use cases). The interactor's body
    // is DefinitionFactory2 case 1.
    ModuleLambda(3).invoke(this)

    single<RentalRepository> { RentalRepositoryImpl(get(), get()) }
    single<FavoritesCache> { FavoritesCacheImpl() }
    single { ChannelShopConfigurationDataStore() }
    single<ImageLoader> { Coil.imageLoader(androidContext()) }
    // KoinDefinitionFactory case 8 (a factory: each request a fresh instance): Application,
    // ApplicationScope, FeatureFlags, NavigationRepository, NotificationDataSource, EventLogRepository,
    // Gson, AppUpgradeDataSource, LoginNotificationDataSource, ConnectivityListener, NotificationManager,
    // LoadUserDataUseCase, DrmClientRepository, RouteCacheDataSource, AppUpgradeNotifier, SharedPreferences.
    viewModel { KoinDefinitionFactory(8)(this, it) as MainActivityViewModel }
    // AppModuleDefinition case 7 (StartupFragment takes it by inject()).
    viewModel { AppModuleDefinition(7)(this, it) as StartupViewModel }
    // MainNavFragment injects the router with parametersOf(requireActivity()) (KoinDefinitions2 /
    // ServiceDefinition: new ActivityNavigator((Activity) activity)).
    factory<NavigationRouter> { KoinDefinitions2(12)(this, it) as ActivityNavigator }
    // The login notification of the settings sidebar leads to sign-in (ServiceDefinition case 6).
    single<LoginNavigator> { MainActivityLoginNavigator(androidContext()) }
    // DefinitionDispatcher case 10: every lookup gets a new MainBrowseFragment, the ContentController
    // MainNavFragment puts into R.id.contentFragment.
    factory<ContentController> { DefinitionDispatcher(10)(this, it) as MainBrowseFragment }
}
