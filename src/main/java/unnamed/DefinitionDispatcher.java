package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;

import dk.soltanex.asset.data.AssetRepositoryImpl;
import dk.soltanex.common.drm.DrmClientRepository;
import dk.soltanex.favorite.domain.FavoriteRepository;
import dk.soltanex.npvr.data.cache.database.NpvrDatabase;
import dk.soltanex.progress.ProgressRepository;
import dk.soltanex.streamurl.StreamUrlClientFactory;
import dk.soltanex.torletro.tv.domain.model.OdpContentRequestResolver;
import dk.torletro.androidtv.notification.datasource.app.NotificationDatabase;
import dk.torletro.androidtv.sidebar.data.SidebarContentRepositoryImpl;
import dk.torletro.auth.login.LoginMethod;
import dk.torletro.auth.ui.fragments.limitedinput.LimitedInputLoginViewModel;
import dk.torletro.buildproperties.EndPointEnv;
import dk.torletro.connectivity.ConnectivityListener;
import dk.torletro.favorite.api.FavoriteRepository2;
import dk.torletro.favorite.api.FavoriteRestApi;
import dk.torletro.navigation.api.data.network.NavigationService;
import dk.torletro.ott.leanback.api.navigationProxy.NavigationProxyRepositoryTvImpl;
import dk.torletro.ott.leanback.api.odp.OdpClient;
import dk.torletro.ott.leanback.api.odp.OdpDataSource;
import dk.torletro.ott.leanback.configchange.ConfigurationChangeManager;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.ott.leanback.core.app.di.ApplicationModule;
import dk.torletro.ott.leanback.player.RentalScreenNavigationRouterImpl;
import dk.torletro.ott.leanback.player.usecase.FetchStreamUrlUseCase;
import dk.torletro.ott.leanback.player.usecase.LoadRelatedChannelsUseCase;
import dk.torletro.ott.leanback.player.usecase.SortedAllowedChannelsUseCase;
import dk.torletro.ott.leanback.search.SearchViewModel;
import dk.torletro.subscriptions.data.SubscriptionsRemoteDataSourceImpl;
import dk.torletro.subscriptions.data.SubscriptionsService;
import dk.torletro.tracking.bookmarks.BookmarkTracker;

import kotlin.NoWhenBranchMatchedException;

import org.koin.core.scope.Scope;

/* Several dependency definitions grouped into one class; the id selects which one runs. */
public final class DefinitionDispatcher implements BinaryFunction {
    /**
     * Chooses which definition invoke runs; it is fixed at construction, so one instance always
     * builds the same kind of object.
     */
    public final int id;

    public DefinitionDispatcher(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.id) {
            case 0: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                // The check labels name the receiver of the definition, so "$this$single" marks
                // this branch as a single definition.
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                // This branch resolves AssetDataSource with AssetDataSourceKey.INSTANCE in the
                // slot where most lookups here pass null.
                return new AssetRepositoryImpl((AssetDataSource) scope.b(null, ReflectionSupport.factory.classOf(AssetDataSource.class), AssetDataSourceKey.INSTANCE));
            }
            case 1: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = PreferencesModule.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                return new LocalCatalogStore(ContextExtensions.androidContext(scope), (SharedPreferences) scope.b(null, ReflectionSupport.factory.classOf(SharedPreferences.class), null), (CatalogRepository) scope.b(null, ReflectionSupport.factory.classOf(CatalogRepository.class), null));
            }
            case 2: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = ConfigurationModule.module;
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                // Mode 0 is Context.MODE_PRIVATE. The file name keys the stored configuration, so
                // renaming it starts from an empty file and leaves the old values unread.
                SharedPreferences sharedPreferences = ContextExtensions.androidContext(scope).getSharedPreferences("CONFIGURATIONS_SHARED_PREFERENCES", 0);
                NullChecks.checkNotNull(sharedPreferences);
                // The preferences wrapper is built inside the definition rather than injected, so
                // only TopMenuRepository receives it.
                ConfigurationPreferences configurationPreferences = new ConfigurationPreferences(sharedPreferences, (Gson) scope.b(null, ReflectionSupport.factory.classOf(Gson.class), null));
                return new TopMenuRepository(ContextExtensions.androidContext(scope), (Gson) scope.b(null, ReflectionSupport.factory.classOf(Gson.class), null), configurationPreferences, (FeatureFlags) scope.b(null, ReflectionSupport.factory.classOf(FeatureFlags.class), null), (TokenSource) scope.b(null, ReflectionSupport.factory.classOf(TokenSource.class), null), (FeatureStore) scope.b(null, ReflectionSupport.factory.classOf(FeatureStore.class), null), (AccountSource) scope.b(null, ReflectionSupport.factory.classOf(AccountSource.class), null));
            }
            case 3: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = NotificationModule.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                // Every call builds a new RoomDatabase object over the same "notification-db"
                // file. Renaming the file opens a new, empty database.
                return Room.databaseBuilder(ContextExtensions.androidContext(scope), NotificationDatabase.class, "notification-db").build();
            }
            case 4: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = ModuleSettings.module;
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                return new SidebarContentRepositoryImpl((OdpContentRequestResolver) scope.b(null, ReflectionSupport.factory.classOf(OdpContentRequestResolver.class), null), (NavigationRepository) scope.b(null, ReflectionSupport.factory.classOf(NavigationRepository.class), null), (SidebarConfigSource) scope.b(null, ReflectionSupport.factory.classOf(SidebarConfigSource.class), null));
            }
            case 5: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                KoinQualifier qualifier = ScopeKey.qualifier;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                EndPointEnv env = EndPointEnv2.current;
                // Index into the enum switch table generated for EndPointEnv
                int[] switchMap = EndPointEnv2.SwitchMap.$SwitchMap$dk$torletro$buildproperties$EndPointEnv;
                String str;
                // Only the environment that maps to 1 in the switch table gets the test login
                // host. Every other environment, including any constant added later, gets the
                // production login host.
                switch (switchMap[env.ordinal()]) {
                    case 1:
                        str = "https://test.ciam.corp.example/";
                        break;
                    default:
                        str = "https://login.vendor.example/";
                        break;
                }
                return new LoginUrlConfig(str);
            }
            case 6: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = DefaultProvider.module;
                NullChecks.checkParameter("$this$viewModel", scope);
                NullChecks.checkParameter("it", parameters);
                Object delegateProperties = LimitedInputLoginViewModel.delegateProperties;
                // The TokenProvider is requested with LoginMethod.LIMITED_INPUT rather than null,
                // tying this view model to that login method.
                return new LimitedInputLoginViewModel((TokenSource) scope.b(null, ReflectionSupport.factory.classOf(TokenSource.class), null), (TokenProvider) scope.b(null, ReflectionSupport.factory.classOf(TokenProvider.class), LoginMethod.LIMITED_INPUT), (Logger3) scope.b(null, ReflectionSupport.factory.classOf(Logger3.class), null));
            }
            case 7: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = ChannelShopModule.module;
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                TokenSource tokenSource = (TokenSource) scope.b(null, ReflectionSupport.factory.classOf(TokenSource.class), null);
                ChannelShopSource channelShopSource = (ChannelShopSource) scope.b(null, ReflectionSupport.factory.classOf(ChannelShopSource.class), null);
                String str;
                // The switch must name every environment. Any other value throws
                // NoWhenBranchMatchedException when the repository is created, so a new
                // EndPointEnv constant needs its own URL here. Only the production URL ends with a
                // slash.
                switch (EndPointEnv2.current) {
                    case DEVELOPMENT:
                        str = "https://channelshop.web-development.entertainment.cloud.example";
                        break;
                    case PRODUCTION:
                        str = "https://skift.vendor.example/";
                        break;
                    case STAGING:
                        str = "https://channelshop.web-staging.entertainment.cloud.example";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return new ChannelShopRepository(tokenSource, channelShopSource, str, (Logger3) scope.b(null, ReflectionSupport.factory.classOf(Logger3.class), null));
            }
            case 8: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = NavigationModule.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                // This is a factory definition, so each request creates a new NavigationService
                // from the resolved RestClient.
                Object service = ((RestClient) scope.b(null, ReflectionSupport.factory.classOf(RestClient.class), null)).create(NavigationService.class);
                NullChecks.checkExpressionValue("create(...)", service);
                return (NavigationService) service;
            }
            case 9: {
                // This branch is not a dependency definition. It forwards a priority and message
                // to CrashReporter2.instance and returns VoidResult.INSTANCE. A null Integer
                // throws NullPointerException on unboxing, before the message is checked.
                int intValue = (Integer) first;
                String message = (String) second;
                int initialCount = LeanbackApplication.initialCount;
                NullChecks.checkParameter("message", message);
                CrashReporter2.instance.log(intValue, message);
                return VoidResult.INSTANCE;
            }
            case 10: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                KoinQualifier qualifier = ApplicationModule.cacheDirectoryKey;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                // Each request gets a new MainBrowseFragment, and no instance is shared.
                return new MainBrowseFragment();
            }
            case 11: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                KoinQualifier qualifier = ApplicationModule.cacheDirectoryKey;
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                // This repository takes eight collaborators, and each one must be resolvable in
                // the scope before the repository can be created.
                return new NavigationProxyRepositoryTvImpl((ConfigStore) scope.b(null, ReflectionSupport.factory.classOf(ConfigStore.class), null), (FeatureStore) scope.b(null, ReflectionSupport.factory.classOf(FeatureStore.class), null), (NavigationProxyApi) scope.b(null, ReflectionSupport.factory.classOf(NavigationProxyApi.class), null), (FeatureFlags) scope.b(null, ReflectionSupport.factory.classOf(FeatureFlags.class), null), (OdpDataSource) scope.b(null, ReflectionSupport.factory.classOf(OdpDataSource.class), null), (TokenSource) scope.b(null, ReflectionSupport.factory.classOf(TokenSource.class), null), (AccountSource) scope.b(null, ReflectionSupport.factory.classOf(AccountSource.class), null), (SidebarTypeState) scope.b(null, ReflectionSupport.factory.classOf(SidebarTypeState.class), null));
            }
            case 12: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                KoinQualifier qualifier = ApplicationModule.cacheDirectoryKey;
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                Object handler = ConfigurationChangeManager.handler;
                // The manager is bound to the Android context of the scope.
                return new ConfigurationChangeManager(ContextExtensions.androidContext(scope));
            }
            case 13: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = LazyDefaults.module;
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                // The base URL String is looked up with the qualifier name "baseUrl". The use case
                // in id 18 uses the same name, so both must stay in step with the registered
                // String.
                return new OdpContentClient((OdpClient) scope.b(null, ReflectionSupport.factory.classOf(OdpClient.class), null), (String) scope.b(null, ReflectionSupport.factory.classOf(String.class), new KoinQualifier("baseUrl")));
            }
            case 14: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = LazyDefaults.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                // Related channels use the primary ContentBingeProvider, while ids 18 and 23 use
                // the secondary one.
                return new LoadRelatedChannelsUseCase((ContentBingeProvider) scope.b(null, ReflectionSupport.factory.classOf(ContentBingeProvider.class), Qualifiers.primary), (SortedAllowedChannelsUseCase) scope.b(null, ReflectionSupport.factory.classOf(SortedAllowedChannelsUseCase.class), null));
            }
            case 15: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = LazyHolder2.module;
                NullChecks.checkParameter("$this$viewModel", scope);
                NullChecks.checkParameter("it", parameters);
                return new DrmClientHolder((AccountSource) scope.b(null, ReflectionSupport.factory.classOf(AccountSource.class), null), (DrmClientRepository) scope.b(null, ReflectionSupport.factory.classOf(DrmClientRepository.class), null));
            }
            case 16: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = BaseUrlModule.module;
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                // Only DEVELOPMENT gets the development host. Staging and production both use the
                // secure host. The result is a bare String rather than a wrapper object.
                switch (EndPointEnv2.current) {
                    case DEVELOPMENT:
                        return "https://dev.streaming.example/";
                    default:
                        return "https://secure.streaming.example/";
                }
            }
            case 17: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = NpvrDatabaseModule.module;
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                // The database file name is "xpvrDatabase". Renaming it starts from an empty
                // database, and the existing recordings cache stays in the old file.
                RoomDatabase.Builder<NpvrDatabase> builder = Room.databaseBuilder(ContextExtensions.androidContext(scope), NpvrDatabase.class, "xpvrDatabase");
                builder.j = false;
                builder.k = true;
                return builder.build();
            }
            case 18: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = ComposeDefaults2.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                // Stream URLs are fetched through the secondary ContentBingeProvider.
                ContentBingeProvider contentBingeProvider = (ContentBingeProvider) scope.b(null, ReflectionSupport.factory.classOf(ContentBingeProvider.class), Qualifiers.secondary);
                Application application = (Application) scope.b(null, ReflectionSupport.factory.classOf(Application.class), null);
                OdpDataSource odpDataSource = (OdpDataSource) scope.b(null, ReflectionSupport.factory.classOf(OdpDataSource.class), null);
                Gson gson = (Gson) scope.b(null, ReflectionSupport.factory.classOf(Gson.class), null);
                HttpClientConfig httpClientConfig = (HttpClientConfig) scope.b(null, ReflectionSupport.factory.classOf(HttpClientConfig.class), null);
                KoinQualifier baseUrlQualifier = new KoinQualifier("baseUrl");
                ClassReflectionFactory factory = ReflectionSupport.factory;
                // A new StreamUrlClientFactory is built for each use case from the injected Gson,
                // the "baseUrl" String and the HttpClientConfig; it is not taken from the
                // container.
                return new FetchStreamUrlUseCase(contentBingeProvider, application, new StreamUrlClientFactory(gson, (String) scope.b(null, factory.classOf(String.class), baseUrlQualifier), httpClientConfig), odpDataSource, (UserInfoProvider) scope.b(null, factory.classOf(UserInfoProvider.class), null), (DrmClientRepository) scope.b(null, factory.classOf(DrmClientRepository.class), null), (ConnectivityListener) scope.b(null, factory.classOf(ConnectivityListener.class), null));
            }
            case 19: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = ComposeDefaults2.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                return new RentalScreenNavigationRouterImpl((FeatureStore) scope.b(null, ReflectionSupport.factory.classOf(FeatureStore.class), null), (AssetRepository) scope.b(null, ReflectionSupport.factory.classOf(AssetRepository.class), null));
            }
            case 20: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = ComposeDefaults2.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                return new IntentMapper((Gson) scope.b(null, ReflectionSupport.factory.classOf(Gson.class), null), (DeeplinkResolver) scope.b(null, ReflectionSupport.factory.classOf(DeeplinkResolver.class), null));
            }
            case 21: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = SearchModule.module;
                NullChecks.checkParameter("$this$viewModel", scope);
                NullChecks.checkParameter("it", parameters);
                ClassReflectionFactory factory = ReflectionSupport.factory;
                SearchRepository searchRepository = (SearchRepository) scope.b(null, factory.classOf(SearchRepository.class), null);
                // The six header titles are read from resources once, when the view model is
                // created, so they keep the locale active at that moment.
                String watchNowTitle = ContextExtensions.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalWatchNow);
                NullChecks.checkExpressionValue("getString(...)", watchNowTitle);
                String upcomingTvTitle = ContextExtensions.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalUpcomingTv);
                NullChecks.checkExpressionValue("getString(...)", upcomingTvTitle);
                String rentalMoviesTitle = ContextExtensions.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalRentalMovies);
                NullChecks.checkExpressionValue("getString(...)", rentalMoviesTitle);
                String moviesTitle = ContextExtensions.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalMovies);
                NullChecks.checkExpressionValue("getString(...)", moviesTitle);
                String seriesTitle = ContextExtensions.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalSeries);
                NullChecks.checkExpressionValue("getString(...)", seriesTitle);
                String airingNowTitle = ContextExtensions.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalAiringNow);
                NullChecks.checkExpressionValue("getString(...)", airingNowTitle);
                // The SearchHeaders arguments are positional: watch now, upcoming TV, rental
                // movies, movies, series, airing now. Swapping two of them mislabels the result
                // sections.
                return new SearchViewModel(searchRepository, new SearchHeaders(watchNowTitle, upcomingTvTitle, rentalMoviesTitle, moviesTitle, seriesTitle, airingNowTitle), new SearchResourceProvider(ContextExtensions.androidContext(scope)), (UserInfoProvider) scope.b(null, factory.classOf(UserInfoProvider.class), null), (Logger3) scope.b(null, factory.classOf(Logger3.class), null));
            }
            case 22: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = SharedFallbacks.module;
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                FavoriteRestApi api = ((RestClient) scope.b(null, ReflectionSupport.factory.classOf(RestClient.class), null)).create(FavoriteRestApi.class);
                NullChecks.checkNotNull(api);
                // Each FavoriteRepository built here gets its own new IdSetStore.
                return new FavoriteRepository(new FavoriteRepository2(api), new IdSetStore());
            }
            case 23: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = TrackingModule.module;
                NullChecks.checkParameter("$this$single", scope);
                NullChecks.checkParameter("it", parameters);
                Object delegateProperties = BookmarkTracker.delegateProperties;
                return new BookmarkTracker((ContentBingeProvider) scope.b(null, ReflectionSupport.factory.classOf(ContentBingeProvider.class), Qualifiers.secondary), (ProgressRepository) scope.b(null, ReflectionSupport.factory.classOf(ProgressRepository.class), null));
            }
            case 24: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                KoinQualifier qualifier = ServiceInterceptorKeys.qualifier;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                // The builder starts from the resolved RestClient, then overrides its base URL and
                // client just for the subscriptions service.
                RestClient.Builder builder = new RestClient.Builder((RestClient) scope.b(null, ReflectionSupport.factory.classOf(RestClient.class), null));
                String str;
                // Only DEVELOPMENT uses the development host; staging and production both reach
                // the production host.
                switch (EndPointEnv2.current) {
                    case DEVELOPMENT:
                        str = "https://thanos.sysdev-development.entertainment.cloud.example";
                        break;
                    default:
                        str = "https://thanos.sysdev-production.entertainment.cloud.example";
                        break;
                }
                builder.baseUrl(str);
                builder.client = (HttpClientConfig) scope.b(null, ReflectionSupport.factory.classOf(HttpClientConfig.class), null);
                return new SubscriptionsRemoteDataSourceImpl(builder.build().create(SubscriptionsService.class));
            }
            case 25: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = UseCaseModule.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                // The use cases in ids 25 to 28 are factories, so every request builds a fresh
                // instance.
                return new AssetLoadUseCase((ContentBingeProvider) scope.b(null, ReflectionSupport.factory.classOf(ContentBingeProvider.class), Qualifiers.primary));
            }
            case 26: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = UseCaseModule.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                return new RemoveRecordingUseCase((ContentBingeProvider) scope.b(null, ReflectionSupport.factory.classOf(ContentBingeProvider.class), Qualifiers.primary), (RecordingRepository3) scope.b(null, ReflectionSupport.factory.classOf(RecordingRepository3.class), null));
            }
            case 27: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = UseCaseModule.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                return new RecordingReminderUseCase((RecordingRepository3) scope.b(null, ReflectionSupport.factory.classOf(RecordingRepository3.class), null), (ReminderRepository) scope.b(null, ReflectionSupport.factory.classOf(ReminderRepository.class), null), (UserInfoProvider) scope.b(null, ReflectionSupport.factory.classOf(UserInfoProvider.class), null));
            }
            case 28: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = UseCaseModule.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                return new AssetFetchUseCase((ContentBingeProvider) scope.b(null, ReflectionSupport.factory.classOf(ContentBingeProvider.class), Qualifiers.primary), (ProgressRepository) scope.b(null, ReflectionSupport.factory.classOf(ProgressRepository.class), null));
            }
            // This branch covers id 29 and any other id not listed above.
            default: {
                Scope scope = (Scope) first;
                InjectionParameters parameters = (InjectionParameters) second;
                DiModule module = SynopsisModule.module;
                NullChecks.checkParameter("$this$factory", scope);
                NullChecks.checkParameter("it", parameters);
                return new SynopsisHeroReducer((DurationFormatter) scope.b(null, ReflectionSupport.factory.classOf(DurationFormatter.class), null));
            }
        }
    }
}
