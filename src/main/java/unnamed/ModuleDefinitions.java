/*
 * Holds Koin definition bodies in one Function2, with classId picking the branch on every invoke.
 * Most branches take a Scope and a ParametersHolder. They resolve collaborators from the scope by
 * class and, where given, a name qualifier, and return the object to bind: dispatchers,
 * preference-backed stores, OkHttp clients, Retrofit services, repositories, use cases and view
 * models. Network branches follow one pattern: pick a host, set an OkHttpClient as call factory,
 * then create the service interface. Branch 23 instead takes a tag and a message and hands both to
 * the crash reporter.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import dk.soltanex.common.drm.DrmClientRepository;
import dk.soltanex.features.FeatureFlagsUpdateManagerImpl;
import dk.soltanex.features.RemoteFeatureFlagsRefresher;
import dk.soltanex.progress.ProgressRepository;
import dk.soltanex.servertime.torletro.api.ServerTimeService;
import dk.soltanex.streamurl.LiveTvMediaRepository;
import dk.soltanex.streamurl.StreamUrlClientFactory;
import dk.torletro.androidtv.continuewatching.repository.PersistentMap;
import dk.torletro.androidtv.main.MainNavViewModel;
import dk.torletro.androidtv.main.domain.LoadViewStateUseCase2;
import dk.torletro.androidtv.tips.datasource.TipsDataSourceImpl;
import dk.torletro.androidtv.tips.datasource.TipsService;
import dk.torletro.auth.token.TokenLogger;
import dk.torletro.buildproperties.EndPointEnv;
import dk.torletro.fallback.data.network.FallbackService;
import dk.torletro.ott.leanback.api.epg.EpgServiceApi;
import dk.torletro.ott.leanback.api.odp.OdpClient;
import dk.torletro.ott.leanback.api.odp.OdpDataSource;
import dk.torletro.ott.leanback.appchannels.AppChannelsService;
import dk.torletro.ott.leanback.browse.myaccount.MyAccountViewModel;
import dk.torletro.ott.leanback.player.usecase.SortedAllowedChannelsUseCase;
import dk.torletro.synopsis.domain.usecase.LoadSynopsisActionButtonsUseCase;
import dk.torletro.synopsis.domain.usecase.SetReminderUseCase;
import dk.torletro.synopsis.domain.usecase.SynopsisItemsUseCase;

import dk.torletro.ott.leanback.core.app.LeanbackApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ModuleDefinitions implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction, so a given instance always runs the same branch of invoke.
     */
    public final int classId;

    public ModuleDefinitions(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object single, Object it) {
        // Values 0 to 28 select a listed branch. Any other value, negative ones included, falls to
        // default and builds LoadSynopsisActionButtonsUseCase.
        switch (this.classId) {
            case 0:
                Scope $this$single = (Scope) single;
                ParametersHolder it2 = (ParametersHolder) it;
                // Each Scope-based branch throws here if either argument is null. None of them
                // reads the ParametersHolder afterwards, so these definitions use no runtime
                // parameters.
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it2, "it");
                // Returns the coroutine library's shared IO dispatcher, so no thread pool is
                // created here.
                return Dispatchers.getIO();
            case 1:
                Scope $this$factory = (Scope) single;
                ParametersHolder it3 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it3, "it");
                // The file name keys the stored continue-watching data, so renaming it leaves
                // earlier entries unread in the old file.
                SharedPreferences persistence = ModuleExtKt.androidContext($this$factory).getSharedPreferences("CONTINUE_WATCHING_SHARED_PREFERENCES", Context.MODE_PRIVATE);
                // Throws if getSharedPreferences returned null, so PersistentMap is never built
                // without a store. Gson comes from the scope by class alone, with no qualifier.
                Intrinsics.checkNotNull(persistence);
                return new PersistentMap(persistence, (Gson) $this$factory.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
            case 2:
                Scope $this$viewModel = (Scope) single;
                ParametersHolder it4 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
                Intrinsics.checkNotNullParameter(it4, "it");
                // Four collaborators are resolved in constructor order. If the scope has no
                // binding for one, Koin throws and no view model is created.
                return new MainNavViewModel((NavigationRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(NavigationRepository.class), null, null), (LoadViewStateUseCase2) $this$viewModel.get(Reflection.getOrCreateKotlinClass(LoadViewStateUseCase2.class), null, null), (TokenSource) $this$viewModel.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null), (NotificationSource) $this$viewModel.get(Reflection.getOrCreateKotlinClass(NotificationSource.class), null, null));
            case 3:
                Scope $this$factory2 = (Scope) single;
                ParametersHolder it5 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory2, "$this$factory");
                Intrinsics.checkNotNullParameter(it5, "it");
                // The flag is read on every creation, so the result follows its value at that
                // moment. Enabled gives TvNotificationManager with only the context. Disabled
                // gives LegacyTvNotificationManager, and only that path resolves
                // NotificationRepositoryContract.
                return ((FeatureFlags) $this$factory2.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null)).isEnabled() ? new TvNotificationManager(ModuleExtKt.androidContext($this$factory2)) : new LegacyTvNotificationManager(ModuleExtKt.androidContext($this$factory2), (NotificationRepositoryContract) $this$factory2.get(Reflection.getOrCreateKotlinClass(NotificationRepositoryContract.class), null, null));
            case 4:
                Scope $this$factory3 = (Scope) single;
                ParametersHolder it6 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory3, "$this$factory");
                Intrinsics.checkNotNullParameter(it6, "it");
                // newBuilder starts from the shared Retrofit's settings, so the baseUrl and
                // callFactory set below change only this copy and leave the shared instance as it
                // is.
                Retrofit.Builder tipsBuilder = ((Retrofit) $this$factory3.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).newBuilder();
                // A missing key yields PRODUCTION. Any value other than DEVELOPMENT also takes the
                // default arm, so only an explicit DEVELOPMENT entry selects the development host.
                EndPointEnv tipsEnv = EndPointEnv2.secondTierMapping.getOrDefault("tips.and.tricks.endpoint", EndPointEnv.PRODUCTION);
                String tipsUrl;
                switch (tipsEnv) {
                    case DEVELOPMENT:
                        tipsUrl = "https://share-development.tv.example";
                        break;
                    default:
                        tipsUrl = "https://share.tv.example";
                        break;
                }
                tipsBuilder.baseUrl(tipsUrl);
                // Calls go through the scope's unqualified OkHttpClient. Converter factories are
                // those copied from the shared Retrofit.
                tipsBuilder.callFactory((OkHttpClient) $this$factory3.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null));
                TipsService tipsService = tipsBuilder.build().create(TipsService.class);
                return new TipsDataSourceImpl(tipsService);
            case 5:
                Scope $this$factory4 = (Scope) single;
                ParametersHolder it7 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory4, "$this$factory");
                Intrinsics.checkNotNullParameter(it7, "it");
                // Each invocation builds a fresh client from the application's base builder, so
                // the timeout and interceptor changes below never touch the base configuration
                // shared with other branches.
                OkHttpClient.Builder httpClientConfigBuilder = LeanbackApplication.getBaseOkHttpClientBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // 30 seconds for each of connect, read and write, three times the 10 seconds case
                // 8 sets.
                httpClientConfigBuilder.connectTimeout(30L, timeUnit);
                httpClientConfigBuilder.readTimeout(30L, timeUnit);
                httpClientConfigBuilder.writeTimeout(30L, timeUnit);
                // Resolved under the name DEFAULT_INTERCEPTOR, not as an unqualified Interceptor.
                // interceptors().add appends it after any interceptors the base builder already
                // holds.
                Interceptor interceptor = (Interceptor) $this$factory4.get(Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("DEFAULT_INTERCEPTOR"), null);
                httpClientConfigBuilder.interceptors().add(interceptor);
                return httpClientConfigBuilder.build();
            case 6:
                Scope $this$factory5 = (Scope) single;
                ParametersHolder it8 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory5, "$this$factory");
                Intrinsics.checkNotNullParameter(it8, "it");
                // Opens its own preferences file, separate from the continue-watching file in case
                // 1, so the two stores never share keys.
                SharedPreferences sharedPrefs = ModuleExtKt.androidContext($this$factory5).getSharedPreferences("TokenLoggerPreferences", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPrefs, "getSharedPreferences(...)");
                return new TokenLogger(sharedPrefs, (Gson) $this$factory5.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
            case 7:
                Scope $this$single2 = (Scope) single;
                ParametersHolder it9 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single2, "$this$single");
                Intrinsics.checkNotNullParameter(it9, "it");
                return new ServiceContextHolder(ModuleExtKt.androidContext($this$single2));
            case 8:
                Scope $this$single3 = (Scope) single;
                ParametersHolder it10 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single3, "$this$single");
                Intrinsics.checkNotNullParameter(it10, "it");
                // This client is never bound in the scope. It exists only as the fallback
                // service's call factory, built from the same base builder and DEFAULT_INTERCEPTOR
                // as case 5.
                OkHttpClient.Builder httpClientConfigBuilder2 = LeanbackApplication.getBaseOkHttpClientBuilder();
                TimeUnit timeUnit2 = TimeUnit.SECONDS;
                // 10 seconds per phase, a third of the 30 seconds case 5 uses.
                httpClientConfigBuilder2.connectTimeout(10L, timeUnit2);
                httpClientConfigBuilder2.readTimeout(10L, timeUnit2);
                httpClientConfigBuilder2.writeTimeout(10L, timeUnit2);
                httpClientConfigBuilder2.interceptors().add((Interceptor) $this$single3.get(Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("DEFAULT_INTERCEPTOR"), null));
                OkHttpClient httpClientConfig = httpClientConfigBuilder2.build();
                Retrofit retrofit = (Retrofit) $this$single3.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
                Retrofit.Builder retrofitBuilder = retrofit.newBuilder();
                // Same rule as the tips host: a missing key or any non-DEVELOPMENT value selects
                // the production host.
                EndPointEnv fallbackEnv = EndPointEnv2.secondTierMapping.getOrDefault("fallback.endpoint", EndPointEnv.PRODUCTION);
                String fallbackUrl;
                switch (fallbackEnv) {
                    case DEVELOPMENT:
                        fallbackUrl = "https://hermes-development.tv.example";
                        break;
                    default:
                        fallbackUrl = "https://hermes.tv.example";
                        break;
                }
                retrofitBuilder.baseUrl(fallbackUrl);
                // A new default Gson converter is added after those copied from the shared
                // Retrofit. Retrofit asks converter factories in order and uses the first that
                // accepts a type, so an inherited converter takes precedence over this one.
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
                retrofitBuilder.callFactory(httpClientConfig);
                Retrofit retrofit2 = retrofitBuilder.build();
                Object fallbackService = retrofit2.create(FallbackService.class);
                Intrinsics.checkNotNullExpressionValue(fallbackService, "create(...)");
                return (FallbackService) fallbackService;
            case 9:
                Scope $this$single4 = (Scope) single;
                ParametersHolder it11 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single4, "$this$single");
                Intrinsics.checkNotNullParameter(it11, "it");
                // Builds a Gson with default settings on each invocation. No branch here passes it
                // any configuration.
                return new Gson();
            case 10:
                Scope $this$single5 = (Scope) single;
                ParametersHolder it12 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single5, "$this$single");
                Intrinsics.checkNotNullParameter(it12, "it");
                // The context plus three unqualified collaborators. A missing binding for any of
                // them stops creation.
                return new FeatureFlagsUpdateManagerImpl(ModuleExtKt.androidContext($this$single5), (TokenSource) $this$single5.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null), (RemoteFeatureFlagsRefresher) $this$single5.get(Reflection.getOrCreateKotlinClass(RemoteFeatureFlagsRefresher.class), null, null), (FeatureStore) $this$single5.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null));
            case 11:
                Scope $this$single6 = (Scope) single;
                ParametersHolder it13 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single6, "$this$single");
                Intrinsics.checkNotNullParameter(it13, "it");
                // SharedPreferences is resolved unqualified from the scope here, unlike cases 1
                // and 6, which open their own named files from the context.
                return new GsonPreferences((SharedPreferences) $this$single6.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (Gson) $this$single6.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
            case 12:
                Scope $this$factory6 = (Scope) single;
                ParametersHolder it14 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory6, "$this$factory");
                Intrinsics.checkNotNullParameter(it14, "it");
                // PRIMARY is passed for CoroutineDispatcher here, in cases 18, 27 and 28 and in
                // the default branch; only case 21 passes SECONDARY.
                return new SortedAllowedChannelsUseCase((CoroutineDispatcher) $this$factory6.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (OdpDataSource) $this$factory6.get(Reflection.getOrCreateKotlinClass(OdpDataSource.class), null, null), (OdpClient) $this$factory6.get(Reflection.getOrCreateKotlinClass(OdpClient.class), null, null), (UserInfoProvider) $this$factory6.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null));
            case 13:
                Scope $this$viewModel2 = (Scope) single;
                ParametersHolder it15 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$viewModel2, "$this$viewModel");
                Intrinsics.checkNotNullParameter(it15, "it");
                // Seven collaborators are resolved in constructor order. ConnectivityManager comes
                // from the scope rather than from the context.
                return new MyAccountViewModel((UserInfoProvider) $this$viewModel2.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null), (TokenSource) $this$viewModel2.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null), (DeviceInfoProvider) $this$viewModel2.get(Reflection.getOrCreateKotlinClass(DeviceInfoProvider.class), null, null), (ConnectivityManager) $this$viewModel2.get(Reflection.getOrCreateKotlinClass(ConnectivityManager.class), null, null), (RecordingRepository3) $this$viewModel2.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null), (ServiceStore) $this$viewModel2.get(Reflection.getOrCreateKotlinClass(ServiceStore.class), null, null), (Logger3) $this$viewModel2.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null));
            case 14:
                Scope $this$factory7 = (Scope) single;
                ParametersHolder it16 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory7, "$this$factory");
                Intrinsics.checkNotNullParameter(it16, "it");
                // The mapper's only input is ProgressRepository, resolved unqualified.
                return new ProgressMapper((ProgressRepository) $this$factory7.get(Reflection.getOrCreateKotlinClass(ProgressRepository.class), null, null));
            case 15:
                Scope $this$single7 = (Scope) single;
                ParametersHolder it17 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single7, "$this$single");
                Intrinsics.checkNotNullParameter(it17, "it");
                // Wraps the Application instance, where the other context-based branches pass
                // androidContext.
                return new AppContextProvider(ModuleExtKt.androidApplication($this$single7));
            case 16:
                Scope $this$single8 = (Scope) single;
                ParametersHolder it18 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single8, "$this$single");
                Intrinsics.checkNotNullParameter(it18, "it");
                OkHttpClient httpClientConfig2 = (OkHttpClient) $this$single8.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null);
                // The EPG client starts from the scope's OkHttpClient and adds
                // DefaultHeadersInterceptor on its own builder. clientConfig, not the scope's
                // config, becomes the call factory.
                OkHttpClient.Builder epgClientBuilder = httpClientConfig2.newBuilder();
                epgClientBuilder.addInterceptor(new DefaultHeadersInterceptor());
                OkHttpClient clientConfig = epgClientBuilder.build();
                // Starts from an empty Retrofit.Builder rather than the shared Retrofit, so no
                // converter, adapter or client is inherited.
                Retrofit.Builder builder2 = new Retrofit.Builder();
                // The host is the String bound under the name baseUrl, the same binding case 20
                // reads.
                builder2.baseUrl((String) $this$single8.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("baseUrl"), null));
                builder2.addConverterFactory(GsonConverterFactory.create((Gson) $this$single8.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null)));
                // The only branch here that adds a call adapter, letting EpgServiceApi methods
                // return RxJava 2 types.
                builder2.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                builder2.callFactory(clientConfig);
                EpgServiceApi service = builder2.build().create(EpgServiceApi.class);
                // Throws if create returned null, so EpgRepository never receives a null service.
                Intrinsics.checkNotNull(service);
                return new EpgRepository(service);
            case 17:
                Scope $this$single9 = (Scope) single;
                ParametersHolder it19 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single9, "$this$single");
                Intrinsics.checkNotNullParameter(it19, "it");
                // Uses the shared Retrofit unchanged, so this service gets that instance's base
                // URL, client and converters.
                Object serverTimeService = ((Retrofit) $this$single9.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(ServerTimeService.class);
                Intrinsics.checkNotNullExpressionValue(serverTimeService, "create(...)");
                return (ServerTimeService) serverTimeService;
            case 18:
                Scope $this$factory8 = (Scope) single;
                ParametersHolder it20 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory8, "$this$factory");
                Intrinsics.checkNotNullParameter(it20, "it");
                // Five collaborators in constructor order. ProgressMapper is the type that case 14
                // of this class constructs from ProgressRepository.
                return new PlaybackProgressUseCase((CoroutineDispatcher) $this$factory8.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (CatalogRepository) $this$factory8.get(Reflection.getOrCreateKotlinClass(CatalogRepository.class), null, null), (PlaybackPositionStore) $this$factory8.get(Reflection.getOrCreateKotlinClass(PlaybackPositionStore.class), null, null), (ProgressMapper) $this$factory8.get(Reflection.getOrCreateKotlinClass(ProgressMapper.class), null, null), (FeatureStore) $this$factory8.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null));
            case 19:
                Scope $this$factory9 = (Scope) single;
                ParametersHolder it21 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory9, "$this$factory");
                Intrinsics.checkNotNullParameter(it21, "it");
                // Returns an existing value held by AppChannelsService instead of building one, so
                // every resolution yields that same reference.
                return AppChannelsService.UpdateStarter;
            case 20:
                Scope $this$single10 = (Scope) single;
                ParametersHolder it22 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single10, "$this$single");
                Intrinsics.checkNotNullParameter(it22, "it");
                // Gson, the OkHttpClient and the baseUrl String are resolved unqualified except
                // the URL. StreamUrlClientFactory takes them as Gson, URL, then client.
                Gson streamGson = (Gson) $this$single10.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
                OkHttpClient streamClientConfig = (OkHttpClient) $this$single10.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null);
                String streamBaseUrl = (String) $this$single10.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("baseUrl"), null);
                StreamUrlClientFactory streamUrlClientFactory = new StreamUrlClientFactory(streamGson, streamBaseUrl, streamClientConfig);
                DrmClientRepository drmClientRepository = (DrmClientRepository) $this$single10.get(Reflection.getOrCreateKotlinClass(DrmClientRepository.class), null, null);
                FeatureStore featureStore = (FeatureStore) $this$single10.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null);
                // A new StreamUrlClientFactory is made for each invocation and is reachable only
                // through this repository, not through the scope.
                return new LiveTvMediaRepository(streamUrlClientFactory, drmClientRepository, featureStore);
            case 21:
                Scope $this$factory10 = (Scope) single;
                ParametersHolder it23 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory10, "$this$factory");
                Intrinsics.checkNotNullParameter(it23, "it");
                // SECONDARY, unlike the PRIMARY provider every other CoroutineDispatcher consumer
                // here receives.
                CoroutineDispatcher progressProvider = (CoroutineDispatcher) $this$factory10.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), QualifierKt.named("SECONDARY"), null);
                // the repository is resolved here but the recorder only takes the provider
                ProgressRepository progressRepository = (ProgressRepository) $this$factory10.get(Reflection.getOrCreateKotlinClass(ProgressRepository.class), null, null);
                return new ProgressRecorder(progressProvider);
            case 22:
                Scope $this$single11 = (Scope) single;
                ParametersHolder it24 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single11, "$this$single");
                Intrinsics.checkNotNullParameter(it24, "it");
                return new NetworkMonitor(ModuleExtKt.androidContext($this$single11), (ConnectivityProvider) $this$single11.get(Reflection.getOrCreateKotlinClass(ConnectivityProvider.class), null, null));
            case 23:
                // Not a Koin definition: both arguments must be Strings. Anything else throws
                // ClassCastException before the null checks run.
                String tag = (String) single;
                String value = (String) it;
                Intrinsics.checkNotNullParameter(tag, "tag");
                Intrinsics.checkNotNullParameter(value, "message");
                CrashReporter2.Reporter reporter = CrashReporter2.Companion;
                reporter.tag(tag);
                reporter.log(value);
                // Returns Unit so this branch fits the same Function2 shape as the definitions.
                return Unit.INSTANCE;
            case 24:
                Scope $this$factory11 = (Scope) single;
                ParametersHolder it25 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory11, "$this$factory");
                Intrinsics.checkNotNullParameter(it25, "it");
                // The cache sits in the app cache directory under epg-cache with a cap of 10 ×
                // 1024 × 1024 = 10,485,760 bytes. The long literal keeps the product in long
                // arithmetic.
                return new Cache(new File(ModuleExtKt.androidContext($this$factory11).getCacheDir(), "epg-cache"), 10L * 1024 * 1024);
            case 25:
                Scope $this$single12 = (Scope) single;
                ParametersHolder it26 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$single12, "$this$single");
                Intrinsics.checkNotNullParameter(it26, "it");
                // TrackPreferences, resolved unqualified, is the holder's only input.
                return new PlayerTracksHolder((TrackPreferences) $this$single12.get(Reflection.getOrCreateKotlinClass(TrackPreferences.class), null, null));
            case 26:
                Scope $this$factory12 = (Scope) single;
                ParametersHolder it27 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory12, "$this$factory");
                Intrinsics.checkNotNullParameter(it27, "it");
                // Logger3 and AccountNotifier are resolved unqualified, in constructor order.
                return new AccountViewModel((Logger3) $this$factory12.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null), (AccountNotifier) $this$factory12.get(Reflection.getOrCreateKotlinClass(AccountNotifier.class), null, null));
            case 27:
                Scope $this$factory13 = (Scope) single;
                ParametersHolder it28 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory13, "$this$factory");
                Intrinsics.checkNotNullParameter(it28, "it");
                return new SaveProgramNameUseCase((CoroutineDispatcher) $this$factory13.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (RecordingRepository3) $this$factory13.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null));
            case 28:
                Scope $this$factory14 = (Scope) single;
                ParametersHolder it29 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory14, "$this$factory");
                Intrinsics.checkNotNullParameter(it29, "it");
                // Besides the qualified dispatcher, ReminderScheduler and Logger3 are resolved
                // unqualified.
                return new SetReminderUseCase((CoroutineDispatcher) $this$factory14.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (ReminderScheduler) $this$factory14.get(Reflection.getOrCreateKotlinClass(ReminderScheduler.class), null, null), (Logger3) $this$factory14.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null));
            default:
                Scope $this$factory15 = (Scope) single;
                ParametersHolder it30 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter($this$factory15, "$this$factory");
                Intrinsics.checkNotNullParameter(it30, "it");
                return new LoadSynopsisActionButtonsUseCase((CoroutineDispatcher) $this$factory15.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (SynopsisItemsUseCase) $this$factory15.get(Reflection.getOrCreateKotlinClass(SynopsisItemsUseCase.class), null, null), (ActionButtonMapper) $this$factory15.get(Reflection.getOrCreateKotlinClass(ActionButtonMapper.class), null, null));
        }
    }
}
