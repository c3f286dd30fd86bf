package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.room.RoomDatabase;

import com.google.gson.Gson;

import dk.soltanex.asset.data.odp.OdpAssetService;
import dk.soltanex.epg.api.torletro.EpgApiService;
import dk.soltanex.epg.api.torletro.TorleTroEpgApiClient;
import dk.soltanex.progress.ProgressRepository;
import dk.soltanex.search.data.torletro.cache.SearchHistoryRoomDatabase;
import dk.soltanex.torletro.tv.domain.model.OdpContentRequestResolver;
import dk.torletro.androidtv.configuration.shortcut.remote.GsonUtilsKt;
import dk.torletro.androidtv.configuration.shortcut.remote.datasource.ShortcutsRemoteDataSourceImpl;
import dk.torletro.androidtv.continuewatching.ContinueWatchingStore;
import dk.torletro.androidtv.continuewatching.datasource.AppContinueWatchingDataSource;
import dk.torletro.androidtv.continuewatching.repository.PersistentMap;
import dk.torletro.androidtv.notification.datasource.streamer.LauncherNotificationDataSource;
import dk.torletro.androidtv.rcu.channel.button.ChannelButtonProcessorImpl;
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationOpenActionUseCase;
import dk.torletro.androidtv.tips.TipsOverviewViewModel;
import dk.torletro.auth.TokenInterceptor;
import dk.torletro.auth.data.LoginService;
import dk.torletro.connectivity.ConnectivityListener;
import dk.torletro.concurrency.usecase.ConcurrentStreamsFactory;
import dk.torletro.device.api.DeviceRepositoryImpl;
import dk.torletro.device.api.data.DeviceApiService;
import dk.torletro.fallback.data.datasource.FallbackDataSourceImpl;
import dk.torletro.fallback.data.network.FallbackService;
import dk.torletro.home.ui.fragment.InHomeViewModel;
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController;
import dk.torletro.ott.leanback.api.odp.OdpClient;
import dk.torletro.ott.leanback.appchannels.AppChannelsService;
import dk.torletro.ott.leanback.browse.content.RowsViewModel;
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository;
import dk.torletro.ott.leanback.core.app.di.ApplicationModule;
import dk.torletro.ott.leanback.player.usecase.UpdateLiveContentUseCase;
import dk.torletro.ott.leanback.recommendations.UpdateRecommendationsService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.koin.core.error.DefinitionParameterException;
import org.koin.core.scope.Scope;

/**
 * Builds one dependency per definition id. Ids 0 to 28 each have their own branch. Any other id,
 * negative or larger, reaches the default branch and builds TrackPreferences, so a wrong id does
 * not fail.
 */
public final class ServiceDefinition implements ScopeDefinition {

    public final int definitionId;

    public ServiceDefinition(int definitionId) {
        this.definitionId = definitionId;
    }

    /**
     * The scope and parameters arrive untyped, and each branch casts them. Passing any other types
     * gives a ClassCastException. All throwables leave through rethrow unwrapped, so callers see
     * the original exception type.
     */
    @Override
    public final Object invoke(Object scopeObject, Object parametersObject) {
        try {
            switch (this.definitionId) {
                case 0:
                    Scope scope = (Scope) scopeObject;
                    DefinitionParameters parametersHolder = (DefinitionParameters) parametersObject;
                    // checkParameter throws if the value is null. The string only labels the value
                    // in the error message.
                    NullChecks.checkParameter("$this$factory", scope);
                    NullChecks.checkParameter("it", parametersHolder);
                    // The unqualified RestAdapter is used here. Case 8 uses a differently
                    // qualified one.
                    Object odpAssetService = ((RestAdapter) scope.b(null, KClasses.factory.classOf(RestAdapter.class), null)).create(OdpAssetService.class);
                    // Throws if create returned null, before the cast and return.
                    NullChecks.checkExpression("create(...)", odpAssetService);
                    return (OdpAssetService) odpAssetService;
                case 1:
                    Scope scope2 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder2 = (DefinitionParameters) parametersObject;
                    KoinQualifier koinQualifier = Qualifiers.primary;
                    NullChecks.checkParameter("$this$single", scope2);
                    NullChecks.checkParameter("it", parametersHolder2);
                    ModuleDefaults moduleDefaults = DefaultsModule.defaults;
                    // Returns the shared INSTANCE rather than creating a new object.
                    return DefaultInstance.INSTANCE;
                case 2:
                    Scope scope3 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder3 = (DefinitionParameters) parametersObject;
                    DependencyModule module2 = ShortcutsModule.module;
                    NullChecks.checkParameter("$this$factory", scope3);
                    NullChecks.checkParameter("it", parametersHolder3);
                    Gson shortcuts_gson = GsonUtilsKt.getSHORTCUTS_GSON();
                    NullChecks.checkExpression("<get-SHORTCUTS_GSON>(...)", shortcuts_gson);
                    // Uses the dedicated shortcuts Gson, not the Gson registered in the scope. It
                    // is checked for null before use.
                    return new ShortcutsRemoteDataSourceImpl(shortcuts_gson, (FeatureStore) scope3.b(null, KClasses.factory.classOf(FeatureStore.class), null));
                case 3:
                    Scope scope4 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder4 = (DefinitionParameters) parametersObject;
                    DependencyModule module3 = ContinueWatchingModule.module;
                    NullChecks.checkParameter("$this$factory", scope4);
                    NullChecks.checkParameter("it", parametersHolder4);
                    return new AppContinueWatchingDataSource((NavigationRepository) scope4.b(null, KClasses.factory.classOf(NavigationRepository.class), null), (OdpContentRequestResolver) scope4.b(null, KClasses.factory.classOf(OdpContentRequestResolver.class), null), (ProgressRepository) scope4.b(null, KClasses.factory.classOf(ProgressRepository.class), null), (ContinueWatchingStore) scope4.b(null, KClasses.factory.classOf(ContinueWatchingStore.class), null), (PersistentMap) scope4.b(null, KClasses.factory.classOf(PersistentMap.class), null));
                case 4:
                    Scope scope5 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder5 = (DefinitionParameters) parametersObject;
                    DependencyModule module4 = ScopeKey2.module;
                    NullChecks.checkParameter("$this$single", scope5);
                    NullChecks.checkParameter("it", parametersHolder5);
                    // The flag is read only when this definition runs. Changing it afterwards does
                    // not replace an instance that was already created. Both branches return
                    // different types, so callers must depend only on what both provide.
                    return ((FeatureFlags) scope5.b(null, KClasses.factory.classOf(FeatureFlags.class), null)).isEnabled() ? new LauncherNotificationDataSource(ContextExtensions.contextOf(scope5)) : new NotificationRepository((NotificationDao) scope5.b(null, KClasses.factory.classOf(NotificationDao.class), null));
                case 5:
                    Scope scope6 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder6 = (DefinitionParameters) parametersObject;
                    DependencyModule module5 = ChannelButtonModule.module;
                    NullChecks.checkParameter("$this$factory", scope6);
                    NullChecks.checkParameter("it", parametersHolder6);
                    return new ChannelButtonProcessorImpl((ChannelNotifier) scope6.b(null, KClasses.factory.classOf(ChannelNotifier.class), null), (ChannelNumberProvider) scope6.b(null, KClasses.factory.classOf(ChannelNumberProvider.class), null));
                case 6:
                    Scope scope7 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder7 = (DefinitionParameters) parametersObject;
                    DependencyModule module6 = ModuleSettings.module;
                    NullChecks.checkParameter("$this$factory", scope7);
                    NullChecks.checkParameter("it", parametersHolder7);
                    return new NotificationOpenActionUseCase((ContentBingeProvider) scope7.b(null, KClasses.factory.classOf(ContentBingeProvider.class), Qualifiers.primary), ContextExtensions.contextOf(scope7), (NotificationNavigator) scope7.b(null, KClasses.factory.classOf(NotificationNavigator.class), null), (LoginNavigator) scope7.b(null, KClasses.factory.classOf(LoginNavigator.class), null));
                case 7:
                    Scope scope8 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder8 = (DefinitionParameters) parametersObject;
                    DependencyModule module7 = FeatureFlags2.module;
                    NullChecks.checkParameter("$this$viewModel", scope8);
                    NullChecks.checkParameter("it", parametersHolder8);
                    return new TipsOverviewViewModel((TipsRepository) scope8.b(null, KClasses.factory.classOf(TipsRepository.class), null), (Logger3) scope8.b(null, KClasses.factory.classOf(Logger3.class), null), (androidx.lifecycle.o) scope8.b(null, KClasses.factory.classOf(androidx.lifecycle.o.class), null));
                case 8:
                    Scope scope9 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder9 = (DefinitionParameters) parametersObject;
                    KoinQualifier koinQualifier8 = LoginModule.qualifier;
                    NullChecks.checkParameter("$this$single", scope9);
                    NullChecks.checkParameter("it", parametersHolder9);
                    // Uses the RestAdapter registered under LoginModule.qualifier, not the
                    // unqualified one from case 0. Both must be registered.
                    Object loginService = ((RestAdapter) scope9.b(null, KClasses.factory.classOf(RestAdapter.class), LoginModule.qualifier)).create(LoginService.class);
                    NullChecks.checkExpression("create(...)", loginService);
                    return (LoginService) loginService;
                case 9:
                    Scope scope10 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder10 = (DefinitionParameters) parametersObject;
                    KoinQualifier koinQualifier9 = LoginModule.qualifier;
                    NullChecks.checkParameter("$this$single", scope10);
                    NullChecks.checkParameter("it", parametersHolder10);
                    // Asks for the ContentBingeProvider under Qualifiers.secondary. Cases 6 and 20
                    // use primary and tertiary, so each case depends on a different registration.
                    return new TokenInterceptor((ContentBingeProvider) scope10.b(null, KClasses.factory.classOf(ContentBingeProvider.class), Qualifiers.secondary), (Gson) scope10.b(null, KClasses.factory.classOf(Gson.class), null), (SessionStore) scope10.b(null, KClasses.factory.classOf(SessionStore.class), null), (TokenSource) scope10.b(null, KClasses.factory.classOf(TokenSource.class), null), (TokenHolder) scope10.b(null, KClasses.factory.classOf(TokenHolder.class), null), (SessionProvider) scope10.b(null, KClasses.factory.classOf(SessionProvider.class), null));
                case 10:
                    Scope scope11 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder11 = (DefinitionParameters) parametersObject;
                    DependencyModule module10 = BiModule.module;
                    NullChecks.checkParameter("$this$factory", scope11);
                    NullChecks.checkParameter("it", parametersHolder11);
                    return new DefaultFactory();
                case 11:
                    Scope scope12 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder12 = (DefinitionParameters) parametersObject;
                    DependencyModule module11 = DeviceModule.module;
                    NullChecks.checkParameter("$this$single", scope12);
                    NullChecks.checkParameter("it", parametersHolder12);
                    return new DeviceRepositoryImpl((DeviceApiService) scope12.b(null, KClasses.factory.classOf(DeviceApiService.class), null), (Gson) scope12.b(null, KClasses.factory.classOf(Gson.class), null));
                case 12:
                    Scope scope13 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder13 = (DefinitionParameters) parametersObject;
                    DependencyModule module12 = FallbackModule.module;
                    NullChecks.checkParameter("$this$factory", scope13);
                    NullChecks.checkParameter("it", parametersHolder13);
                    return new FallbackDataSourceImpl((FallbackService) scope13.b(null, KClasses.factory.classOf(FallbackService.class), null), (ApiModelMapper) scope13.b(null, KClasses.factory.classOf(ApiModelMapper.class), null));
                case 13:
                    Scope scope14 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder14 = (DefinitionParameters) parametersObject;
                    DependencyModule module13 = ComponentHolder.module;
                    NullChecks.checkParameter("$this$viewModel", scope14);
                    NullChecks.checkParameter("<destruct>", parametersHolder14);
                    // Parameters are read by position: indexes 0 to 3 must be Strings and index 4
                    // an Action. The caller must pass them in exactly this order.
                    String firstValue = (String) parametersHolder14.valueAt(0, KClasses.factory.classOf(String.class));
                    String secondValue = (String) parametersHolder14.valueAt(1, KClasses.factory.classOf(String.class));
                    String thirdValue = (String) parametersHolder14.valueAt(2, KClasses.factory.classOf(String.class));
                    String fourthValue = (String) parametersHolder14.valueAt(3, KClasses.factory.classOf(String.class));
                    Action action = (Action) parametersHolder14.valueAt(4, KClasses.factory.classOf(Action.class));
                    SessionProvider sessionProvider = (SessionProvider) scope14.b(null, KClasses.factory.classOf(SessionProvider.class), null);
                    DeviceApi deviceApi = (DeviceApi) scope14.b(null, KClasses.factory.classOf(DeviceApi.class), null);
                    Logger3 logger = (Logger3) scope14.b(null, KClasses.factory.classOf(Logger3.class), null);
                    CatalogRepository catalogRepository = (CatalogRepository) scope14.b(null, KClasses.factory.classOf(CatalogRepository.class), null);
                    // The four Strings go to the constructor in the order they were read. Because
                    // they share a type, swapping two of them would still compile and silently mix
                    // up the values. The argument order also differs from the order in which
                    // dependencies were resolved, so check positions against the constructor, not
                    // against the lines above.
                    return new InHomeViewModel(sessionProvider, deviceApi, catalogRepository, firstValue, secondValue, thirdValue, fourthValue, logger, action);
                case 14:
                    Scope scope15 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder15 = (DefinitionParameters) parametersObject;
                    DependencyModule module14 = StartupModule.module;
                    NullChecks.checkParameter("$this$single", scope15);
                    NullChecks.checkParameter("it", parametersHolder15);
                    // Returns an array with a single Startable. The Initializer is looked up under
                    // a named qualifier, and this string must match the name used where that
                    // Initializer is registered.
                    return new Startable[]{new AppStartup((Application) scope15.b(null, KClasses.factory.classOf(Application.class), null), (Initializer) scope15.b(null, KClasses.factory.classOf(Initializer.class), new KoinQualifier("com.android.vending")))};
                case 15:
                    Scope scope16 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder16 = (DefinitionParameters) parametersObject;
                    KoinQualifier koinQualifier15 = ApplicationModule.qualifier;
                    NullChecks.checkParameter("$this$factory", scope16);
                    NullChecks.checkParameter("params", parametersHolder16);
                    // Looks up the Activity by type rather than by position, so it can sit
                    // anywhere among the parameters.
                    Object activity = parametersHolder16.find(KClasses.factory.classOf(Activity.class));
                    if (activity != null) {
                        return new ActivityNavigator((Activity) activity);
                    }
                    // Reached only when no Activity was passed. The message names the missing type
                    // so the failing call is easy to find.
                    throw new DefinitionParameterException("No value found for type '" + TypeNameCache.nameOf(KClasses.factory.classOf(Activity.class)) + "'");
                case 16:
                    Scope scope17 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder17 = (DefinitionParameters) parametersObject;
                    KoinQualifier koinQualifier16 = ApplicationModule.qualifier;
                    NullChecks.checkParameter("$this$viewModel", scope17);
                    NullChecks.checkParameter("<destruct>", parametersHolder17);
                    // The Action must be the first parameter, at index 0. FeatureStore comes from
                    // the scope, not from the parameters.
                    return new FeatureViewModel((Action) parametersHolder17.valueAt(0, KClasses.factory.classOf(Action.class)), (FeatureStore) scope17.b(null, KClasses.factory.classOf(FeatureStore.class), null));
                case 17:
                    Scope scope18 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder18 = (DefinitionParameters) parametersObject;
                    KoinQualifier koinQualifier17 = ApplicationModule.qualifier;
                    NullChecks.checkParameter("$this$single", scope18);
                    NullChecks.checkParameter("it", parametersHolder18);
                    // Holds the context through a WeakReference so this holder does not keep it
                    // alive. Readers must handle the reference having been cleared.
                    return new ContextHolder(new WeakReference(ContextExtensions.contextOf(scope18)));
                case 18:
                    Scope scope19 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder19 = (DefinitionParameters) parametersObject;
                    DependencyModule module18 = ComponentHolder2.module;
                    NullChecks.checkParameter("$this$viewModel", scope19);
                    NullChecks.checkParameter("it", parametersHolder19);
                    OdpClient odpClient = (OdpClient) scope19.b(null, KClasses.factory.classOf(OdpClient.class), null);
                    // A plain String type would be ambiguous, so the base URL is looked up under
                    // the "baseUrl" name. A registration under another name will not be found.
                    String baseUrl = (String) scope19.b(null, KClasses.factory.classOf(String.class), new KoinQualifier("baseUrl"));
                    UserInfoProvider userInfoProvider = (UserInfoProvider) scope19.b(null, KClasses.factory.classOf(UserInfoProvider.class), null);
                    AccountSource accountSource = (AccountSource) scope19.b(null, KClasses.factory.classOf(AccountSource.class), null);
                    ConfigurationRepository configurationRepository = (ConfigurationRepository) scope19.b(null, KClasses.factory.classOf(ConfigurationRepository.class), null);
                    NavigationRepository navigationRepository = (NavigationRepository) scope19.b(null, KClasses.factory.classOf(NavigationRepository.class), null);
                    AppsRepository appsRepository = (AppsRepository) scope19.b(null, KClasses.factory.classOf(AppsRepository.class), null);
                    FavoritesRepository favoritesRepository = (FavoritesRepository) scope19.b(null, KClasses.factory.classOf(FavoritesRepository.class), null);
                    ChannelShopSource channelShopSource = (ChannelShopSource) scope19.b(null, KClasses.factory.classOf(ChannelShopSource.class), null);
                    ConnectivityListener connectivityListener = (ConnectivityListener) scope19.b(null, KClasses.factory.classOf(ConnectivityListener.class), null);
                    TokenSource tokenSource = (TokenSource) scope19.b(null, KClasses.factory.classOf(TokenSource.class), null);
                    Logger3 rowsLogger = (Logger3) scope19.b(null, KClasses.factory.classOf(Logger3.class), null);
                    // The argument order differs from the resolution order above. For example,
                    // navigationRepository comes before configurationRepository and accountSource
                    // here.
                    return new RowsViewModel(odpClient, baseUrl, userInfoProvider, navigationRepository, configurationRepository, accountSource, appsRepository, favoritesRepository, channelShopSource, connectivityListener, tokenSource, rowsLogger);
                case 19:
                    Scope scope20 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder20 = (DefinitionParameters) parametersObject;
                    DependencyModule module19 = ComponentHolder2.module;
                    NullChecks.checkParameter("$this$factory", scope20);
                    NullChecks.checkParameter("it", parametersHolder20);
                    return new UpdateLiveContentUseCase((ContentBingeProvider) scope20.b(null, KClasses.factory.classOf(ContentBingeProvider.class), Qualifiers.secondary), (AssetRepository) scope20.b(null, KClasses.factory.classOf(AssetRepository.class), null));
                case 20:
                    Scope scope21 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder21 = (DefinitionParameters) parametersObject;
                    DependencyModule module20 = ComponentHolder3.module;
                    NullChecks.checkParameter("$this$factory", scope21);
                    NullChecks.checkParameter("it", parametersHolder21);
                    // The context comes from the scope and the remaining collaborators are
                    // resolved from it. The provider uses Qualifiers.tertiary.
                    return new SyncChannelsUseCase((ContentBingeProvider) scope21.b(null, KClasses.factory.classOf(ContentBingeProvider.class), Qualifiers.tertiary), ContextExtensions.contextOf(scope21), (SdkVersionChecks) scope21.b(null, KClasses.factory.classOf(SdkVersionChecks.class), null), (AppChannelsService.UpdateStarter) scope21.b(null, KClasses.factory.classOf(AppChannelsService.UpdateStarter.class), null), (UpdateRecommendationsService.UpdateScheduler) scope21.b(null, KClasses.factory.classOf(UpdateRecommendationsService.UpdateScheduler.class), null));
                case 21:
                    Scope scope22 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder22 = (DefinitionParameters) parametersObject;
                    DependencyModule module21 = NetworkModule.module;
                    NullChecks.checkParameter("$this$single", scope22);
                    NullChecks.checkParameter("it", parametersHolder22);
                    HttpClientConfig.HttpClientConfigBuilder httpClientConfigBuilder = new HttpClientConfig.HttpClientConfigBuilder();
                    // One value of 30 seconds is used for connect, write and read timeouts alike.
                    // Changing it here changes all three.
                    long timeout = 30;
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    httpClientConfigBuilder.connectTimeout(timeout, timeUnit);
                    httpClientConfigBuilder.writeTimeout(timeout, timeUnit);
                    httpClientConfigBuilder.readTimeout(timeout, timeUnit);
                    File cacheDir = ContextExtensions.contextOf(scope22).getCacheDir();
                    // Throws if the context returns no cache directory, before any cache is set on
                    // the builder.
                    NullChecks.checkExpression("getCacheDir(...)", cacheDir);
                    httpClientConfigBuilder.cache = new okhttp3.b(cacheDir);
                    // Interceptors are added in a fixed order: two to the interceptors list, then
                    // network interceptors through addNetworkInterceptor. Reordering these lines
                    // changes the order in which they are registered.
                    httpClientConfigBuilder.interceptors.add(new TimeoutInterceptor());
                    httpClientConfigBuilder.interceptors.add((RequestInterceptor) scope22.b(null, KClasses.factory.classOf(RequestInterceptor.class), InterceptorQualifiers.qualifier));
                    // ApiKeyInterceptor is looked up by its own class but then cast to
                    // RequestInterceptor. It must be assignable to RequestInterceptor, or this
                    // throws a ClassCastException.
                    httpClientConfigBuilder.addNetworkInterceptor((RequestInterceptor) scope22.b(null, KClasses.factory.classOf(ApiKeyInterceptor.class), null));
                    httpClientConfigBuilder.addNetworkInterceptor((RequestInterceptor) scope22.b(null, KClasses.factory.classOf(RequestInterceptor.class), LoginModule.interceptorQualifier));
                    httpClientConfigBuilder.addNetworkInterceptor((RequestInterceptor) scope22.b(null, KClasses.factory.classOf(RequestInterceptor.class), ServiceInterceptorKeys.qualifier));
                    // Logging is registered last among the network interceptors, after the ones
                    // that add request data.
                    httpClientConfigBuilder.addNetworkInterceptor(new LoggingInterceptor());
                    return new HttpClientConfig(httpClientConfigBuilder);
                case 22:
                    Scope scope23 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder23 = (DefinitionParameters) parametersObject;
                    DependencyModule module22 = DefaultsHolder.module;
                    NullChecks.checkParameter("$this$single", scope23);
                    NullChecks.checkParameter("it", parametersHolder23);
                    return new DefaultRegistry();
                case 23:
                    Scope scope24 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder24 = (DefinitionParameters) parametersObject;
                    DependencyModule module23 = ComposeDefaults2.module;
                    NullChecks.checkParameter("$this$single", scope24);
                    NullChecks.checkParameter("it", parametersHolder24);
                    Object companion = ExoPlayerController.companion;
                    // Each call builds a new controller from the scope's context and three
                    // resolved dependencies.
                    return new ExoPlayerController(ContextExtensions.contextOf(scope24), (PlayerErrorsLogger) scope24.b(null, KClasses.factory.classOf(PlayerErrorsLogger.class), null), (CatalogRepository) scope24.b(null, KClasses.factory.classOf(CatalogRepository.class), null), (FeatureStore) scope24.b(null, KClasses.factory.classOf(FeatureStore.class), null));
                case 24:
                    Scope scope25 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder25 = (DefinitionParameters) parametersObject;
                    DependencyModule module24 = ComposeDefaults2.module;
                    NullChecks.checkParameter("$this$factory", scope25);
                    NullChecks.checkParameter("it", parametersHolder25);
                    // Every call returns the same INSTANCE.
                    return TvPreviewChannels.INSTANCE;
                case 25:
                    Scope scope26 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder26 = (DefinitionParameters) parametersObject;
                    DependencyModule module25 = ComposeDefaults2.module;
                    NullChecks.checkParameter("$this$factory", scope26);
                    NullChecks.checkParameter("it", parametersHolder26);
                    return new WatchNextItemFactory(ContextExtensions.contextOf(scope26));
                case 26:
                    Scope scope27 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder27 = (DefinitionParameters) parametersObject;
                    DependencyModule module26 = ComposeDefaults2.module;
                    NullChecks.checkParameter("$this$factory", scope27);
                    NullChecks.checkParameter("it", parametersHolder27);
                    return new ConcurrentStreamsCheck((SessionProvider) scope27.b(null, KClasses.factory.classOf(SessionProvider.class), null), (ConcurrentStreamsFactory) scope27.b(null, KClasses.factory.classOf(ConcurrentStreamsFactory.class), null));
                case 27:
                    Scope scope28 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder28 = (DefinitionParameters) parametersObject;
                    DependencyModule module27 = DatabaseModule.module;
                    NullChecks.checkParameter("$this$single", scope28);
                    NullChecks.checkParameter("it", parametersHolder28);
                    RoomDatabase.a databaseBuilder = androidx.room.i.a(ContextExtensions.contextOf(scope28), SearchHistoryRoomDatabase.class, "SearchHistoryDatabase");
                    databaseBuilder.j = false;
                    databaseBuilder.k = true;
                    // The repository receives only the DAO taken from the built database.
                    return new SearchHistoryRepository(((SearchHistoryRoomDatabase) databaseBuilder.a()).searchHistoryDao());
                case 28:
                    Scope scope29 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder29 = (DefinitionParameters) parametersObject;
                    DependencyModule module28 = EpgModule.module;
                    NullChecks.checkParameter("$this$factory", scope29);
                    NullChecks.checkParameter("it", parametersHolder29);
                    // Starts from the builder of the shared HttpClientConfig and replaces only its
                    // cache, with the one registered in the scope. Timeouts and interceptors come
                    // from that builder.
                    HttpClientConfig.HttpClientConfigBuilder clientBuilder = ((HttpClientConfig) scope29.b(null, KClasses.factory.classOf(HttpClientConfig.class), null)).newBuilder();
                    clientBuilder.cache = (okhttp3.b) scope29.b(null, KClasses.factory.classOf(okhttp3.b.class), null);
                    // This client is built on every call of this definition and is used only by
                    // the adapter below.
                    HttpClientConfig httpClientConfig = new HttpClientConfig(clientBuilder);
                    RestAdapter restAdapter = (RestAdapter) scope29.b(null, KClasses.factory.classOf(RestAdapter.class), null);
                    // Derives a new adapter from the registered RestAdapter and gives it the
                    // client built above. The EPG service therefore uses the replaced cache, while
                    // the registered adapter is left as it was.
                    RestAdapter.Builder restBuilder = new RestAdapter.Builder(restAdapter);
                    restBuilder.client = httpClientConfig;
                    EpgApiService epgApiService = (EpgApiService) restBuilder.build().create(EpgApiService.class);
                    // Throws if create returned null, so the client below never receives a null
                    // service.
                    NullChecks.checkNotNull(epgApiService);
                    // The checksum calculator is resolved separately from the network setup and
                    // passed alongside the service.
                    return new TorleTroEpgApiClient(epgApiService, (ChecksumCalculator) scope29.b(null, KClasses.factory.classOf(ChecksumCalculator.class), null));
                default:
                    Scope scope30 = (Scope) scopeObject;
                    DefinitionParameters parametersHolder30 = (DefinitionParameters) parametersObject;
                    DependencyModule module29 = PreferencesModule.module;
                    NullChecks.checkParameter("$this$factory", scope30);
                    NullChecks.checkParameter("it", parametersHolder30);
                    // Each call wraps a new PreferencesRepository built from the registered
                    // SharedPreferences and Gson.
                    return new TrackPreferences(new PreferencesRepository((SharedPreferences) scope30.b(null, KClasses.factory.classOf(SharedPreferences.class), null), (Gson) scope30.b(null, KClasses.factory.classOf(Gson.class), null)));
            }
        } catch (Throwable throwable) {
            // Rethrows checked and unchecked throwables alike without wrapping them. For example,
            // the DefinitionParameterException from id 15 reaches the caller as that exception,
            // not as a wrapper.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown unchanged. The
        // method never returns normally. Its RuntimeException return type only lets call sites
        // write "throw rethrow(...)" so the compiler treats the branch as ended.
        throw (T) thrown;
    }
}
