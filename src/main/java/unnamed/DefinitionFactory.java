package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dk.soltanex.epg.api.torletro.TorleTroExpirationDateCalculator;
import dk.soltanex.favorite.domain.FavoriteRepository;
import dk.soltanex.progress.ProgressRepository;
import dk.soltanex.recommendations.RecommendationsService;
import dk.torletro.androidtv.continuewatching.datasource.AndroidWatchNextDataSource;
import dk.torletro.androidtv.notification.NotificationManagerImpl;
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationDismissActionUseCase;
import dk.torletro.androidtv.tips.datasource.TipsDataSourceImpl;
import dk.torletro.androidtv.tips.repository.TipsRepositoryImpl;
import dk.torletro.auth.data.datasource.LoginDataSource;
import dk.torletro.auth.token.TokenLogger;
import dk.torletro.auth.token.TokenManagerImpl;
import dk.torletro.buildproperties.EndPointEnv;
import dk.torletro.concurrency.usecase.ConcurrentStreamsFactory;
import dk.torletro.ott.leanback.api.odp.OdpClient;
import dk.torletro.ott.leanback.api.odp.OdpDataSource;
import dk.torletro.ott.leanback.api.odp.OdpService;
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository;
import dk.torletro.ott.leanback.core.app.di.ApplicationModule;
import dk.torletro.ott.leanback.core.usecase.LoadUserDataUseCase;
import dk.torletro.player.thumbnails.datasource.ThumbnailDataSource;
import dk.torletro.player.thumbnails.repository.ThumbnailRepositoryImpl;
import dk.torletro.synopsis.domain.usecase.SynopsisItemsUseCase;
import dk.torletro.tracking.bookmarks.BookmarkTracker;
import dk.torletro.tracking.core.AppTracker;
import dk.torletro.tracking.nielsen.NielsenTracker;

import java.io.File;
import java.util.Objects;

import org.koin.core.scope.Scope;

// Creates the instance of one DI definition, chosen by index.
public final class DefinitionFactory implements InstanceDefinition {
    /**
     * Picks the branch in create. Any value outside 0 to 28 falls to the default branch and builds
     * a SynopsisItemsUseCase instead of failing.
     */
    public final int index;

    public DefinitionFactory(int index) {
        this.index = index;
    }

    /**
     * The receiver must be a Scope, or the cast throws ClassCastException. Each call builds a new
     * object, except for branches 0 and 18, which return a shared INSTANCE.
     */
    @Override
    public final Object create(Object receiver, Object parameters) {
        Scope definition = (Scope) receiver;
        Object obj;
        switch (this.index) {
            case 0: {
                // This returns the single shared instance, not a new object per call.
                obj = DefaultDispatchers.INSTANCE;
                break;
            }
            case 1: {
                obj = new AndroidWatchNextDataSource(ContextExtensions.androidContext(definition));
                break;
            }
            case 2: {
                obj = new NotificationManagerImpl(ContextExtensions.androidContext(definition), (FeatureFlags) definition.b(null, TypeKeys.factory.of(FeatureFlags.class), null), (NotificationSource) definition.b(null, TypeKeys.factory.of(NotificationSource.class), null), (NotificationSettings) definition.b(null, TypeKeys.factory.of(NotificationSettings.class), null));
                break;
            }
            case 3: {
                obj = new ResourceProvider(ContextExtensions.androidContext(definition));
                break;
            }
            case 4: {
                // ContentBingeProvider is requested with a different qualifier in different
                // branches (notification, user data, default). Changing one qualifier changes only
                // the branch that uses it.
                obj = new NotificationDismissActionUseCase((ContentBingeProvider) definition.b(null, TypeKeys.factory.of(ContentBingeProvider.class), Qualifiers.notificationQualifier), (NotificationRepository) definition.b(null, TypeKeys.factory.of(NotificationRepository.class), null));
                break;
            }
            case 5: {
                obj = new TipsRepositoryImpl((TipsDataSourceImpl) definition.b(null, TypeKeys.factory.of(TipsDataSourceImpl.class), null), (CatalogRepository) definition.b(null, TypeKeys.factory.of(CatalogRepository.class), null));
                break;
            }
            case 6: {
                // The HttpClientConfig lookup is qualified, so this client can differ from the one
                // that branch 21 builds itself.
                HttpClientConfig httpClient = (HttpClientConfig) definition.b(null, TypeKeys.factory.of(HttpClientConfig.class), ScopeKey.httpClientQualifier);
                Gson gson = (Gson) definition.b(null, TypeKeys.factory.of(Gson.class), null);
                RestClient.Builder builder = new RestClient.Builder();
                // The Gson converter is registered on the builder before build, so responses from
                // this client decode with the shared Gson instance.
                builder.addConverterFactory(GsonConverters.create(gson));
                builder.client = httpClient;
                EndPointEnv env = BuildEnvironment.endPointEnv;
                String baseUrl;
                // Only DEVELOPMENT selects the test login host. Every other environment value,
                // including any added later, gets the production host.
                switch (env) {
                    case DEVELOPMENT:
                        baseUrl = "https://test.ciam.provider.example/";
                        break;
                    default:
                        baseUrl = "https://login.provider.example/";
                        break;
                }
                builder.baseUrl(baseUrl);
                obj = builder.build();
                break;
            }
            case 7: {
                obj = new TokenManagerImpl((Gson) definition.b(null, TypeKeys.factory.of(Gson.class), null), (SharedPreferences) definition.b(null, TypeKeys.factory.of(SharedPreferences.class), null), (LoginDataSource) definition.b(null, TypeKeys.factory.of(LoginDataSource.class), null), (TokenLogger) definition.b(null, TypeKeys.factory.of(TokenLogger.class), null));
                break;
            }
            case 8: {
                obj = new DefaultService();
                break;
            }
            case 9: {
                obj = new CatalogFeatureUseCase((CatalogRepository) definition.b(null, TypeKeys.factory.of(CatalogRepository.class), null), (FeatureStore) definition.b(null, TypeKeys.factory.of(FeatureStore.class), null));
                break;
            }
            case 10: {
                obj = new AppInfoProvider(ContextExtensions.androidContext(definition));
                break;
            }
            case 11: {
                File cacheDir = ContextExtensions.androidContext(definition).getCacheDir();
                // The directory from getCacheDir is passed through this check before it becomes
                // the definition's value.
                NullChecks.checkExpressionValue("getCacheDir(...)", cacheDir);
                obj = cacheDir;
                break;
            }
            case 12: {
                obj = new ExternalAppsViewModel((AppsRepository) definition.b(null, TypeKeys.factory.of(AppsRepository.class), null), (Tracker) definition.b(null, TypeKeys.factory.of(Tracker.class), null), (TokenSource) definition.b(null, TypeKeys.factory.of(TokenSource.class), null));
                break;
            }
            case 13: {
                obj = new ProgressFunction((ProgressRepository) definition.b(null, TypeKeys.factory.of(ProgressRepository.class), null));
                break;
            }
            case 14: {
                // AnalyticsTracker is requested twice here, once for the anonymous id and once for
                // the user id. A null user id becomes "" through Objects.toString, so the use case
                // never gets null there.
                obj = new LoadUserDataUseCase((ContentBingeProvider) definition.b(null, TypeKeys.factory.of(ContentBingeProvider.class), Qualifiers.userDataQualifier), (FeatureFlags) definition.b(null, TypeKeys.factory.of(FeatureFlags.class), null), (RecordingsRepository) definition.b(null, TypeKeys.factory.of(RecordingsRepository.class), null), (UserDataStore) definition.b(null, TypeKeys.factory.of(UserDataStore.class), null), (TokenSource) definition.b(null, TypeKeys.factory.of(TokenSource.class), null), ErrorReporter.getInstance(), (OdpClient) definition.b(null, TypeKeys.factory.of(OdpClient.class), null), (UserInfoProvider) definition.b(null, TypeKeys.factory.of(UserInfoProvider.class), null), (ProgressRepository) definition.b(null, TypeKeys.factory.of(ProgressRepository.class), null), (SyncChannelsUseCase) definition.b(null, TypeKeys.factory.of(SyncChannelsUseCase.class), null), (AuthStateRepository) definition.b(null, TypeKeys.factory.of(AuthStateRepository.class), null), (DeviceRepository) definition.b(null, TypeKeys.factory.of(DeviceRepository.class), null), (ChannelPackagesRepository) definition.b(null, TypeKeys.factory.of(ChannelPackagesRepository.class), null), (NavigationRepository) definition.b(null, TypeKeys.factory.of(NavigationRepository.class), null), ((AnalyticsTracker) definition.b(null, TypeKeys.factory.of(AnalyticsTracker.class), null)).analytics.getAnonymousId(), Objects.toString(((AnalyticsTracker) definition.b(null, TypeKeys.factory.of(AnalyticsTracker.class), null)).getUserId(), ""));
                break;
            }
            case 15: {
                // OdpService is created from the shared RestClient definition, so it uses that
                // client's base URL and converters.
                obj = new OdpDataSource((OdpService) ((RestClient) definition.b(null, TypeKeys.factory.of(RestClient.class), null)).create(OdpService.class));
                break;
            }
            case 16: {
                obj = new DefaultProvider();
                break;
            }
            case 17: {
                obj = new WatchProgressUseCase((ContentBingeProvider) definition.b(null, TypeKeys.factory.of(ContentBingeProvider.class), Qualifiers.defaultQualifier), (ProgressRepository) definition.b(null, TypeKeys.factory.of(ProgressRepository.class), null));
                break;
            }
            case 18: {
                obj = PlaybackDefaults.INSTANCE;
                break;
            }
            case 19: {
                obj = new PlayerConfig();
                break;
            }
            case 20: {
                // The File is requested with the cacheDirectoryKey qualifier, which keeps this
                // lookup separate from an unqualified File lookup.
                obj = new PlayerCacheManager((File) definition.b(null, TypeKeys.factory.of(File.class), ApplicationModule.cacheDirectoryKey), (CacheSettings) definition.b(null, TypeKeys.factory.of(CacheSettings.class), null), (FeatureStore) definition.b(null, TypeKeys.factory.of(FeatureStore.class), null));
                break;
            }
            case 21: {
                HttpClientConfig.Builder builder = new HttpClientConfig.Builder();
                // Interceptors are added in this order. The qualified interceptor comes before the
                // service-id one, and reordering these lines reorders them on the client.
                builder.addInterceptor((RequestInterceptor) definition.b(null, TypeKeys.factory.of(RequestInterceptor.class), ScopeKey.interceptorQualifier));
                builder.addInterceptor((RequestInterceptor) definition.b(null, TypeKeys.factory.of(RequestInterceptor.class), ServiceInterceptorKeys.serviceIdInterceptorKey));
                HttpClientConfig httpClient = new HttpClientConfig(builder);
                EndPointEnv env = BuildEnvironment.endPointEnv;
                String url;
                // As with the login host, only DEVELOPMENT uses the development websocket. Every
                // other environment gets the production endpoint.
                switch (env) {
                    case DEVELOPMENT:
                        url = "wss://concurrency-v2.sysdev-development.entertainment.provider.example";
                        break;
                    default:
                        url = "wss://concurrency-v2.sysdev-production.entertainment.provider.example";
                        break;
                }
                obj = new ConcurrentStreamsFactory(httpClient, url, (TokenSource) definition.b(null, TypeKeys.factory.of(TokenSource.class), null), new ModuleDefinitions(23));
                break;
            }
            case 22: {
                obj = new TorleTroExpirationDateCalculator();
                break;
            }
            case 23: {
                RestClient restClient = (RestClient) definition.b(null, TypeKeys.factory.of(RestClient.class), null);
                // The builder starts from the shared RestClient and only replaces the base URL, so
                // it keeps that client's other settings. This URL is the same for every
                // BuildEnvironment value.
                RestClient.Builder builder = new RestClient.Builder(restClient);
                builder.baseUrl("https://recommendations.prd.provider.example/");
                RecommendationsService recommendationsService = (RecommendationsService) builder.build().create(RecommendationsService.class);
                // The created service is checked before the holder receives it.
                NullChecks.checkNotNull(recommendationsService);
                obj = new RecommendationsHolder(recommendationsService, new RecommendationsMapper());
                break;
            }
            case 24: {
                obj = new SubtitleItemFactory(ContextExtensions.androidContext(definition));
                break;
            }
            case 25: {
                // Trackers go to AppTracker in this order: bookmark, Nielsen, analytics, usage,
                // error, playback. Each resolved object must implement Tracker, or its cast throws
                // ClassCastException.
                obj = new AppTracker((ContentBingeProvider) definition.b(null, TypeKeys.factory.of(ContentBingeProvider.class), Qualifiers.defaultQualifier), new Tracker[]{(Tracker) definition.b(null, TypeKeys.factory.of(BookmarkTracker.class), null), (Tracker) definition.b(null, TypeKeys.factory.of(NielsenTracker.class), null), (Tracker) definition.b(null, TypeKeys.factory.of(AnalyticsTracker.class), null), (Tracker) definition.b(null, TypeKeys.factory.of(UsageTracker.class), null), (Tracker) definition.b(null, TypeKeys.factory.of(ErrorTracker.class), null), (Tracker) definition.b(null, TypeKeys.factory.of(PlaybackTracker.class), null)});
                break;
            }
            case 26: {
                obj = new ThumbnailRepositoryImpl((ThumbnailDataSource) definition.b(null, TypeKeys.factory.of(ThumbnailDataSource.class), null));
                break;
            }
            case 27: {
                obj = new SynopsisLoader((ContentBingeProvider) definition.b(null, TypeKeys.factory.of(ContentBingeProvider.class), Qualifiers.defaultQualifier));
                break;
            }
            case 28: {
                obj = new ProgramRenameUseCase((ContentBingeProvider) definition.b(null, TypeKeys.factory.of(ContentBingeProvider.class), Qualifiers.defaultQualifier), (RecordingsRepository) definition.b(null, TypeKeys.factory.of(RecordingsRepository.class), null));
                break;
            }
            default: {
                obj = new SynopsisItemsUseCase((ContentBingeProvider) definition.b(null, TypeKeys.factory.of(ContentBingeProvider.class), Qualifiers.defaultQualifier), (ProgressRepository) definition.b(null, TypeKeys.factory.of(ProgressRepository.class), null), (FavoriteRepository) definition.b(null, TypeKeys.factory.of(FavoriteRepository.class), null), (RecordingsRepository) definition.b(null, TypeKeys.factory.of(RecordingsRepository.class), null), (ReminderRepository) definition.b(null, TypeKeys.factory.of(ReminderRepository.class), null), (ProgressCalculator) definition.b(null, TypeKeys.factory.of(ProgressCalculator.class), null), (UserInfoProvider) definition.b(null, TypeKeys.factory.of(UserInfoProvider.class), null));
                break;
            }
        }
        return obj;
    }
}
