/*
 * Builds the objects behind a set of Koin definitions. Each DefinitionFactory holds a fixed index,
 * and when Koin invokes it with the resolving Scope, invoke switches on that index to construct
 * one object. Dependencies come from that same Scope by Kotlin class, with a named qualifier where
 * one is passed, so each needed binding must be registered there when the definition is first
 * resolved. The branches share no state. Their only inputs are the index, the Scope and
 * EndPointEnv2.current, which picks between development and production endpoints in the branches
 * that build network clients.
 */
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
import dk.torletro.ott.leanback.api.odp.OdpClient;
import dk.torletro.ott.leanback.api.odp.OdpDataSource;
import dk.torletro.ott.leanback.api.odp.OdpService;
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.ott.leanback.core.app.di.ApplicationModule;
import dk.torletro.ott.leanback.core.usecase.LoadUserDataUseCase;
import dk.torletro.player.thumbnails.datasource.ThumbnailDataSource;
import dk.torletro.player.thumbnails.repository.ThumbnailRepositoryImpl;
import dk.torletro.synopsis.domain.usecase.SynopsisItemsUseCase;
import dk.torletro.tracking.bookmarks.BookmarkTracker;
import dk.torletro.tracking.core.AppTracker;
import dk.torletro.tracking.nielsen.NielsenTracker;

import dk.torletro.ott.leanback.browse.externalapps.grid.AppsViewModel;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.koin.android.ext.koin.ModuleExtKt;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// Creates the instance of one DI definition, chosen by index.
public final class DefinitionFactory implements Function2<Scope, ParametersHolder, Object> {
    /**
     * Selects the switch branch and is set once in the constructor, so one factory always builds
     * the same kind of object. Values 0 to 28 have their own cases, and any other value, negative
     * ones included, builds SynopsisItemsUseCase.
     */
    public final int index;

    public DefinitionFactory(int index) {
        this.index = index;
    }

    /**
     * The receiver must be a Scope, or the Function2 bridge's cast throws ClassCastException. Each call builds a new
     * object, except for branch 0, which returns a shared INSTANCE.
     */
    @Override
    public final Object invoke(Scope receiver, ParametersHolder parameters) {
        // Each definition.get call below passes a null qualifier unless a key or named(...) is
        // given, and null parameters, so it resolves the default binding for that class with no
        // call-time parameters.
        Scope definition = receiver;
        Object obj;
        // Each case resolves its own dependencies independently of the others, so the order of the
        // cases carries no meaning.
        switch (this.index) {
            case 0: {
                // Yields the Dispatchers object itself, not a particular CoroutineDispatcher.
                obj = Dispatchers.INSTANCE;
                break;
            }
            case 1: {
                // androidContext reads the Context handed to Koin at startup; it fails if Koin was
                // started without one, as do the other branches that call it.
                obj = new AndroidWatchNextDataSource(ModuleExtKt.androidContext(definition));
                break;
            }
            case 2: {
                // Java evaluates the arguments left to right, so a missing FeatureFlags binding
                // fails before NotificationSource or NotificationPublisher is looked up.
                obj = new NotificationManagerImpl(ModuleExtKt.androidContext(definition), (FeatureFlags) definition.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null), (NotificationSource) definition.get(Reflection.getOrCreateKotlinClass(NotificationSource.class), null, null), (NotificationPublisher) definition.get(Reflection.getOrCreateKotlinClass(NotificationPublisher.class), null, null));
                break;
            }
            case 3: {
                obj = new ResourceProvider(ModuleExtKt.androidContext(definition));
                break;
            }
            case 4: {
                // The CoroutineDispatcher is the bingeKey one in every branch (the
                // notification, user data and default qualifiers of the original).
                obj = new NotificationDismissActionUseCase((CoroutineDispatcher) definition.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (NotificationManager) definition.get(Reflection.getOrCreateKotlinClass(NotificationManager.class), null, null));
                break;
            }
            case 5: {
                // TipsDataSourceImpl is looked up by its concrete class, so the scope needs a
                // binding registered under that exact type, not only under an interface.
                obj = new TipsRepositoryImpl((TipsDataSourceImpl) definition.get(Reflection.getOrCreateKotlinClass(TipsDataSourceImpl.class), null, null), (CatalogRepository) definition.get(Reflection.getOrCreateKotlinClass(CatalogRepository.class), null, null));
                break;
            }
            case 6: {
                // The OkHttpClient lookup is qualified, so this client can differ from the one
                // that branch 21 builds itself.
                OkHttpClient httpClient = (OkHttpClient) definition.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), QualifierKt.named("login"), null);
                Gson gson = (Gson) definition.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
                Retrofit.Builder builder = new Retrofit.Builder();
                // Responses are converted with the scope's Gson instance, so whatever type
                // adapters that instance carries apply to these calls.
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                builder.client(httpClient);
                // The environment is read while the Retrofit is being built, so the URL stays
                // fixed for this object even if EndPointEnv2.current changes later; a null value
                // would throw NullPointerException at the enum switch.
                EndPointEnv env = EndPointEnv2.current;
                String baseUrl;
                // Only DEVELOPMENT picks the test host; every other EndPointEnv value falls to the
                // default and gets the login host.
                switch (env) {
                    case DEVELOPMENT:
                        baseUrl = "https://test.ciam.provider.example/";
                        break;
                    default:
                        baseUrl = "https://login.provider.example/";
                        break;
                }
                // Both base URLs end in a slash, which Retrofit requires so that relative endpoint
                // paths resolve beneath them.
                builder.baseUrl(baseUrl);
                // Yields the Retrofit itself rather than a service created from it.
                obj = builder.build();
                break;
            }
            case 7: {
                // Uses only default unqualified bindings, so it receives whichever
                // SharedPreferences instance the scope registers without a qualifier.
                obj = new TokenManagerImpl((Gson) definition.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (SharedPreferences) definition.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (LoginDataSource) definition.get(Reflection.getOrCreateKotlinClass(LoginDataSource.class), null, null), (TokenLogger) definition.get(Reflection.getOrCreateKotlinClass(TokenLogger.class), null, null));
                break;
            }
            case 8: {
                obj = new DefaultService();
                break;
            }
            case 9: {
                // Resolves the same CatalogRepository binding as branch 5; if that binding is a
                // single, both objects receive the same instance.
                obj = new CatalogFeatureUseCase((CatalogRepository) definition.get(Reflection.getOrCreateKotlinClass(CatalogRepository.class), null, null), (FeatureStore) definition.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null));
                break;
            }
            case 10: {
                obj = new DeviceInfo(ModuleExtKt.androidContext(definition));
                break;
            }
            case 11: {
                // getCacheDir gives the app's private cache directory, and the produced object is
                // that File itself, not a wrapper around it.
                File cacheDir = ModuleExtKt.androidContext(definition).getCacheDir();
                // Kotlin null guard: if the platform returned null, this throws with a message
                // naming getCacheDir instead of passing null into the graph.
                Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
                obj = cacheDir;
                break;
            }
            case 12: {
                // A new AppsViewModel is built on each call; whether its dependencies are shared
                // depends on how their own definitions are declared.
                obj = new AppsViewModel((AppsRepository) definition.get(Reflection.getOrCreateKotlinClass(AppsRepository.class), null, null), (Logger3) definition.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null), (TokenSource) definition.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null));
                break;
            }
            case 13: {
                obj = new ProgressFunction((ProgressRepository) definition.get(Reflection.getOrCreateKotlinClass(ProgressRepository.class), null, null));
                break;
            }
            case 14: {
                // ErrorReporter comes from its own getInstance() rather than from the scope, and
                // the last two arguments are plain values read at this moment, so this instance
                // does not see later changes to them. AnalyticsTracker is resolved twice, once for
                // the analytics distinct id and once for the user id. Objects.toString turns a
                // null user id into "", while any other id is passed as its toString() text.
                obj = new LoadUserDataUseCase((CoroutineDispatcher) definition.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (FeatureFlags) definition.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null), (RecordingRepository3) definition.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null), (FavoriteSource) definition.get(Reflection.getOrCreateKotlinClass(FavoriteSource.class), null, null), (TokenSource) definition.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null), ErrorReporter.getInstance(), (OdpClient) definition.get(Reflection.getOrCreateKotlinClass(OdpClient.class), null, null), (UserInfoProvider) definition.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null), (ProgressRepository) definition.get(Reflection.getOrCreateKotlinClass(ProgressRepository.class), null, null), (SyncChannelsUseCase) definition.get(Reflection.getOrCreateKotlinClass(SyncChannelsUseCase.class), null, null), (UserDataStore) definition.get(Reflection.getOrCreateKotlinClass(UserDataStore.class), null, null), (DeviceIdProvider) definition.get(Reflection.getOrCreateKotlinClass(DeviceIdProvider.class), null, null), (ChannelPackagesRepository) definition.get(Reflection.getOrCreateKotlinClass(ChannelPackagesRepository.class), null, null), (NavigationRepository) definition.get(Reflection.getOrCreateKotlinClass(NavigationRepository.class), null, null), ((AnalyticsTracker) definition.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null)).getAnalytics().getDistinctId(), Objects.toString(((AnalyticsTracker) definition.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null)).getUserId(), ""));
                break;
            }
            case 15: {
                // OdpService is created from the shared Retrofit definition, so it uses that
                // client's base URL and converters.
                obj = new OdpDataSource(((Retrofit) definition.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(OdpService.class));
                break;
            }
            case 16: {
                obj = new DefaultProvider();
                break;
            }
            case 17: {
                obj = new AssetFetchUseCase((CoroutineDispatcher) definition.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (ProgressRepository) definition.get(Reflection.getOrCreateKotlinClass(ProgressRepository.class), null, null));
                break;
            }
            case 18: {
                // Returns the shared PlaybackDefaults.INSTANCE, so every resolution of this
                // definition yields the same object.
                obj = PlaybackDefaults.INSTANCE;
                break;
            }
            case 19: {
                // A new PlayerConfig on each call, built with its no-argument constructor and no
                // scope lookups.
                obj = new PlayerConfig();
                break;
            }
            case 20: {
                // The File is looked up under ApplicationModule's cache-directory qualifier, not
                // as the unqualified File binding, so it must be registered under that key.
                obj = new PlayerCacheManager((File) definition.get(Reflection.getOrCreateKotlinClass(File.class), ApplicationModule.INSTANCE.getCacheDirectoryKey(), null), (CacheSettings) definition.get(Reflection.getOrCreateKotlinClass(CacheSettings.class), null, null), (FeatureStore) definition.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null));
                break;
            }
            case 21: {
                // Starts from LeanbackApplication's base builder and adds two interceptors; OkHttp
                // runs application interceptors in the order they are added, so the auth
                // interceptor sees each request before the service-id one.
                OkHttpClient.Builder builder = LeanbackApplication.getBaseOkHttpClientBuilder();
                builder.addInterceptor((Interceptor) definition.get(Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("authInterceptor"), null));
                builder.addInterceptor((Interceptor) definition.get(Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("SERVICE_ID_INTERCEPTOR"), null));
                // This client is built here rather than taken from the scope, so it has the base
                // builder's settings plus these two interceptors and nothing from the named login
                // client.
                OkHttpClient httpClient = builder.build();
                // As in branch 6, only DEVELOPMENT selects the development socket host, every
                // other environment connects to production, and the choice is fixed once the
                // object is built.
                EndPointEnv env = EndPointEnv2.current;
                String url;
                switch (env) {
                    case DEVELOPMENT:
                        url = "wss://concurrency-v2.sysdev-development.entertainment.provider.example";
                        break;
                    default:
                        url = "wss://concurrency-v2.sysdev-production.entertainment.provider.example";
                        break;
                }
                // The client and wss URL are passed in directly; TokenManager, UserInfoProvider,
                // PlaybackSession and Gson come from default bindings.
                obj = new ConcurrentStreams(httpClient, url, (TokenManager) definition.get(Reflection.getOrCreateKotlinClass(TokenManager.class), null, null), (UserInfoProvider) definition.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null), (PlaybackSession) definition.get(Reflection.getOrCreateKotlinClass(PlaybackSession.class), null, null), (Gson) definition.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
                break;
            }
            case 22: {
                obj = new TorleTroExpirationDateCalculator();
                break;
            }
            case 23: {
                Retrofit restClient = (Retrofit) definition.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
                // The builder starts from the shared Retrofit and only replaces the base URL, so
                // it keeps that client's other settings. This URL is the same for every
                // EndPointEnv2 value.
                Retrofit.Builder builder = restClient.newBuilder();
                builder.baseUrl("https://recommendations.prd.provider.example/");
                // Retrofit.create returns a dynamic proxy that implements RecommendationsService
                // on top of the rebuilt client.
                RecommendationsService recommendationsService = builder.build().create(RecommendationsService.class);
                // Kotlin non-null guard on the created service; it throws rather than letting null
                // reach RecommendationsHolder.
                Intrinsics.checkNotNull(recommendationsService);
                // A new RecommendationsMapper is made on each call and is not resolved from the
                // scope, so no Koin binding can replace it.
                obj = new RecommendationsHolder(recommendationsService, new RecommendationsMapper());
                break;
            }
            case 24: {
                obj = new SubtitleItemFactory(ModuleExtKt.androidContext(definition));
                break;
            }
            case 25: {
                // Trackers go to AppTracker in this order: bookmark, Nielsen, analytics, playback
                // (the usage and error trackers are not in the build). Each resolved object must
                // implement Logger3, or its cast throws ClassCastException.
                obj = new AppTracker((CoroutineDispatcher) definition.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), new Logger3[]{(Logger3) definition.get(Reflection.getOrCreateKotlinClass(BookmarkTracker.class), null, null), (Logger3) definition.get(Reflection.getOrCreateKotlinClass(NielsenTracker.class), null, null), (Logger3) definition.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (Logger3) definition.get(Reflection.getOrCreateKotlinClass(MixpanelPlaybackTracker.class), null, null)});
                break;
            }
            case 26: {
                obj = new ThumbnailRepositoryImpl((ThumbnailDataSource) definition.get(Reflection.getOrCreateKotlinClass(ThumbnailDataSource.class), null, null));
                break;
            }
            case 27: {
                obj = new AssetLoadUseCase((CoroutineDispatcher) definition.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null));
                break;
            }
            case 28: {
                obj = new ProgramRenameUseCase((CoroutineDispatcher) definition.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (RecordingRepository3) definition.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null));
                break;
            }
            default: {
                // Reached by index 29 and by every unmatched index, for example -1 or 40, so an
                // out-of-range index builds a SynopsisItemsUseCase instead of throwing; its seven
                // dependencies are looked up in argument order.
                obj = new SynopsisItemsUseCase((CoroutineDispatcher) definition.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (ProgressRepository) definition.get(Reflection.getOrCreateKotlinClass(ProgressRepository.class), null, null), (FavoriteRepository) definition.get(Reflection.getOrCreateKotlinClass(FavoriteRepository.class), null, null), (RecordingRepository3) definition.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null), (ReminderRepository) definition.get(Reflection.getOrCreateKotlinClass(ReminderRepository.class), null, null), (ProgressCalculator) definition.get(Reflection.getOrCreateKotlinClass(ProgressCalculator.class), null, null), (UserInfoProvider) definition.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null));
                break;
            }
        }
        // Every branch assigns obj before break, which Java's definite-assignment rule checks, so
        // the result is exactly what the selected branch built.
        return obj;
    }
}
