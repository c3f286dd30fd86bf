package unnamed;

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

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.koin.core.scope.Scope;

/**
 * One class serves many definitions: classId, fixed at construction, picks the branch invoke runs.
 * Ids 0–22 and 24–28 take a Koin Scope and a ParametersHolder. Id 23 takes two strings instead.
 */
public final class ModuleDefinitions implements ScopeDefinition {
    public final int classId;

    public ModuleDefinitions(int classId) {
        this.classId = classId;
    }

    /**
     * Arguments of the wrong type for the id fail with ClassCastException before any null check. A
     * null argument passes the cast and then fails the Intrinsics check, which names the
     * parameter.
     */
    @Override
    public final Object invoke(Object single, Object it) {
        switch (this.classId) {
            case 0:
                Scope $this$single = (Scope) single;
                ParametersHolder it2 = (ParametersHolder) it;
                // The label strings only appear in exception messages and have no effect on what
                // gets built.
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it2);
                // Returns the shared INSTANCE, so every run of this branch hands out the same
                // object.
                return IoDispatcher.INSTANCE;
            case 1:
                Scope $this$factory = (Scope) single;
                ParametersHolder it3 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it3);
                // The file name keys the stored continue-watching data, so renaming it leaves
                // earlier entries unread in the old file. Mode 0 is MODE_PRIVATE.
                SharedPreferences persistence = ContextExtensions.androidContext($this$factory).getSharedPreferences("CONTINUE_WATCHING_SHARED_PREFERENCES", 0);
                // Throws if the framework returns null, so PersistentMap never receives a null
                // store.
                Intrinsics.checkNotNull(persistence);
                return new PersistentMap(persistence, (Gson) $this$factory.b(null, Reflection.classFactory.getOrCreateKotlinClass(Gson.class), null));
            case 2:
                Scope $this$viewModel = (Scope) single;
                ParametersHolder it4 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$viewModel", $this$viewModel);
                Intrinsics.checkNotNullParameter("it", it4);
                return new MainNavViewModel((NavigationRepository) $this$viewModel.b(null, Reflection.classFactory.getOrCreateKotlinClass(NavigationRepository.class), null), (LoadViewStateUseCase2) $this$viewModel.b(null, Reflection.classFactory.getOrCreateKotlinClass(LoadViewStateUseCase2.class), null), (TokenSource) $this$viewModel.b(null, Reflection.classFactory.getOrCreateKotlinClass(TokenSource.class), null), (NotificationSource) $this$viewModel.b(null, Reflection.classFactory.getOrCreateKotlinClass(NotificationSource.class), null));
            case 3:
                Scope $this$factory2 = (Scope) single;
                ParametersHolder it5 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory2);
                Intrinsics.checkNotNullParameter("it", it5);
                // The flag is read on every run of this branch. Only the legacy branch needs
                // NotificationRepositoryContract, so it is resolved there alone.
                return ((FeatureFlags) $this$factory2.b(null, Reflection.classFactory.getOrCreateKotlinClass(FeatureFlags.class), null)).isEnabled() ? new TvNotificationManager(ContextExtensions.androidContext($this$factory2)) : new LegacyTvNotificationManager(ContextExtensions.androidContext($this$factory2), (NotificationRepositoryContract) $this$factory2.b(null, Reflection.classFactory.getOrCreateKotlinClass(NotificationRepositoryContract.class), null));
            case 4:
                Scope $this$factory3 = (Scope) single;
                ParametersHolder it6 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory3);
                Intrinsics.checkNotNullParameter("it", it6);
                // Starts from the Retrofit held in the scope; the base URL and call factory set
                // below are specific to tips.
                Retrofit.Builder tipsBuilder = new Retrofit.Builder((Retrofit) $this$factory3.b(null, Reflection.classFactory.getOrCreateKotlinClass(Retrofit.class), null));
                // A missing key falls back to PRODUCTION, and every value other than DEVELOPMENT
                // selects the production host.
                EndPointEnv tipsEnv = (EndPointEnv) BuildProperties.values.getOrDefault("tips.and.tricks.endpoint", EndPointEnv.PRODUCTION);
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
                tipsBuilder.callFactory = (HttpClientConfig) $this$factory3.b(null, Reflection.classFactory.getOrCreateKotlinClass(HttpClientConfig.class), null);
                TipsService tipsService = tipsBuilder.build().create(TipsService.class);
                return new TipsDataSourceImpl(tipsService);
            case 5:
                Scope $this$factory4 = (Scope) single;
                ParametersHolder it7 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory4);
                Intrinsics.checkNotNullParameter("it", it7);
                // Each run builds a fresh config with 30-second connect, read and write timeouts
                // and adds the DEFAULT-qualified interceptor.
                HttpClientConfig.Builder httpClientConfigBuilder = new HttpClientConfig.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                httpClientConfigBuilder.connectTimeout(30L, timeUnit);
                httpClientConfigBuilder.readTimeout(30L, timeUnit);
                httpClientConfigBuilder.writeTimeout(30L, timeUnit);
                Interceptor interceptor = (Interceptor) $this$factory4.b(null, Reflection.classFactory.getOrCreateKotlinClass(Interceptor.class), InterceptorQualifier.DEFAULT);
                httpClientConfigBuilder.interceptors.add(interceptor);
                return new HttpClientConfig(httpClientConfigBuilder);
            case 6:
                Scope $this$factory5 = (Scope) single;
                ParametersHolder it8 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory5);
                Intrinsics.checkNotNullParameter("it", it8);
                SharedPreferences sharedPrefs = ContextExtensions.androidContext($this$factory5).getSharedPreferences("TokenLoggerPreferences", 0);
                Intrinsics.checkNotNullExpressionValue("getSharedPreferences(...)", sharedPrefs);
                return new TokenLogger(sharedPrefs, (Gson) $this$factory5.b(null, Reflection.classFactory.getOrCreateKotlinClass(Gson.class), null));
            case 7:
                Scope $this$single2 = (Scope) single;
                ParametersHolder it9 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single2);
                Intrinsics.checkNotNullParameter("it", it9);
                return new ServiceContextHolder(ContextExtensions.androidContext($this$single2));
            case 8:
                Scope $this$single3 = (Scope) single;
                ParametersHolder it10 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single3);
                Intrinsics.checkNotNullParameter("it", it10);
                // The fallback client has its own 10-second timeouts, a third of the 30 seconds in
                // case 5, so fallback requests give up sooner.
                HttpClientConfig.Builder httpClientConfigBuilder2 = new HttpClientConfig.Builder();
                TimeUnit timeUnit2 = TimeUnit.SECONDS;
                httpClientConfigBuilder2.connectTimeout(10L, timeUnit2);
                httpClientConfigBuilder2.readTimeout(10L, timeUnit2);
                httpClientConfigBuilder2.writeTimeout(10L, timeUnit2);
                httpClientConfigBuilder2.interceptors.add((Interceptor) $this$single3.b(null, Reflection.classFactory.getOrCreateKotlinClass(Interceptor.class), InterceptorQualifier.DEFAULT));
                HttpClientConfig httpClientConfig = new HttpClientConfig(httpClientConfigBuilder2);
                Retrofit retrofit = (Retrofit) $this$single3.b(null, Reflection.classFactory.getOrCreateKotlinClass(Retrofit.class), null);
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder(retrofit);
                // Same rule as the tips endpoint: an absent key means PRODUCTION, and only
                // DEVELOPMENT selects the development host.
                EndPointEnv fallbackEnv = (EndPointEnv) BuildProperties.values.getOrDefault("fallback.endpoint", EndPointEnv.PRODUCTION);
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
                // A new Gson, not the scope's, so adapters registered on the scope's Gson do not
                // apply to fallback responses.
                retrofitBuilder.addConverterFactory(GsonAdapters.create(new Gson()));
                // The local 10-second config is the call factory for this service.
                retrofitBuilder.callFactory = httpClientConfig;
                Retrofit retrofit2 = retrofitBuilder.build();
                Object fallbackService = retrofit2.create(FallbackService.class);
                // Fails at once, naming the expression, if create returned null.
                Intrinsics.checkNotNullExpressionValue("create(...)", fallbackService);
                return (FallbackService) fallbackService;
            case 9:
                Scope $this$single4 = (Scope) single;
                ParametersHolder it11 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single4);
                Intrinsics.checkNotNullParameter("it", it11);
                // Each run of this branch yields a distinct Gson instance.
                return new Gson();
            case 10:
                Scope $this$single5 = (Scope) single;
                ParametersHolder it12 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single5);
                Intrinsics.checkNotNullParameter("it", it12);
                return new FeatureFlagsUpdateManagerImpl(ContextExtensions.androidContext($this$single5), (TokenSource) $this$single5.b(null, Reflection.classFactory.getOrCreateKotlinClass(TokenSource.class), null), (RemoteFeatureFlagsRefresher) $this$single5.b(null, Reflection.classFactory.getOrCreateKotlinClass(RemoteFeatureFlagsRefresher.class), null), (FeatureStore) $this$single5.b(null, Reflection.classFactory.getOrCreateKotlinClass(FeatureStore.class), null));
            case 11:
                Scope $this$single6 = (Scope) single;
                ParametersHolder it13 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single6);
                Intrinsics.checkNotNullParameter("it", it13);
                // Reads the scope's unqualified SharedPreferences, not the named files opened in
                // cases 1 and 6.
                return new GsonPreferences((SharedPreferences) $this$single6.b(null, Reflection.classFactory.getOrCreateKotlinClass(SharedPreferences.class), null), (Gson) $this$single6.b(null, Reflection.classFactory.getOrCreateKotlinClass(Gson.class), null));
            case 12:
                Scope $this$factory6 = (Scope) single;
                ParametersHolder it14 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory6);
                Intrinsics.checkNotNullParameter("it", it14);
                // PRIMARY is passed for ContentBingeProvider here, in cases 18, 27 and 28 and in
                // the default branch; only case 21 passes SECONDARY.
                return new SortedAllowedChannelsUseCase((ContentBingeProvider) $this$factory6.b(null, Reflection.classFactory.getOrCreateKotlinClass(ContentBingeProvider.class), Qualifiers.PRIMARY), (OdpDataSource) $this$factory6.b(null, Reflection.classFactory.getOrCreateKotlinClass(OdpDataSource.class), null), (OdpClient) $this$factory6.b(null, Reflection.classFactory.getOrCreateKotlinClass(OdpClient.class), null), (UserInfoProvider) $this$factory6.b(null, Reflection.classFactory.getOrCreateKotlinClass(UserInfoProvider.class), null));
            case 13:
                Scope $this$viewModel2 = (Scope) single;
                ParametersHolder it15 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$viewModel", $this$viewModel2);
                Intrinsics.checkNotNullParameter("it", it15);
                return new MyAccountViewModel((UserInfoProvider) $this$viewModel2.b(null, Reflection.classFactory.getOrCreateKotlinClass(UserInfoProvider.class), null), (TokenSource) $this$viewModel2.b(null, Reflection.classFactory.getOrCreateKotlinClass(TokenSource.class), null), (TvSettings) $this$viewModel2.b(null, Reflection.classFactory.getOrCreateKotlinClass(TvSettings.class), null), (ConnectivityManager) $this$viewModel2.b(null, Reflection.classFactory.getOrCreateKotlinClass(ConnectivityManager.class), null), (RecordingRepository3) $this$viewModel2.b(null, Reflection.classFactory.getOrCreateKotlinClass(RecordingRepository3.class), null), (ServiceStore) $this$viewModel2.b(null, Reflection.classFactory.getOrCreateKotlinClass(ServiceStore.class), null), (Logger3) $this$viewModel2.b(null, Reflection.classFactory.getOrCreateKotlinClass(Logger3.class), null));
            case 14:
                Scope $this$factory7 = (Scope) single;
                ParametersHolder it16 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory7);
                Intrinsics.checkNotNullParameter("it", it16);
                return new ProgressMapper((ProgressRepository) $this$factory7.b(null, Reflection.classFactory.getOrCreateKotlinClass(ProgressRepository.class), null));
            case 15:
                Scope $this$single7 = (Scope) single;
                ParametersHolder it17 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single7);
                Intrinsics.checkNotNullParameter("it", it17);
                return new AppContextProvider(ContextExtensions.androidApplication($this$single7));
            case 16:
                Scope $this$single8 = (Scope) single;
                ParametersHolder it18 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single8);
                Intrinsics.checkNotNullParameter("it", it18);
                HttpClientConfig httpClientConfig2 = (HttpClientConfig) $this$single8.b(null, Reflection.classFactory.getOrCreateKotlinClass(HttpClientConfig.class), null);
                // The EPG client starts from the scope's HttpClientConfig and adds
                // DefaultHeadersInterceptor on its own builder. clientConfig, not the scope's
                // config, becomes the call factory.
                HttpClientConfig.Builder epgClientBuilder = httpClientConfig2.newBuilder();
                epgClientBuilder.addInterceptor(new DefaultHeadersInterceptor());
                HttpClientConfig clientConfig = new HttpClientConfig(epgClientBuilder);
                Retrofit.Builder builder2 = new Retrofit.Builder();
                // The base URL is the String bound under the "baseUrl" qualifier; the same string
                // feeds the stream URL client in case 20.
                builder2.baseUrl((String) $this$single8.b(null, Reflection.classFactory.getOrCreateKotlinClass(String.class), new KoinQualifier("baseUrl")));
                builder2.addConverterFactory(GsonAdapters.create((Gson) $this$single8.b(null, Reflection.classFactory.getOrCreateKotlinClass(Gson.class), null)));
                builder2.callAdapterFactories.add(new CustomConverterFactory());
                builder2.callFactory = clientConfig;
                EpgServiceApi service = builder2.build().create(EpgServiceApi.class);
                // Throws if create returned null, so EpgDataSource never receives a null service.
                Intrinsics.checkNotNull(service);
                return new EpgDataSource(service);
            case 17:
                Scope $this$single9 = (Scope) single;
                ParametersHolder it19 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single9);
                Intrinsics.checkNotNullParameter("it", it19);
                // Uses the scope's Retrofit unchanged, so server time requests share its base URL
                // and client.
                Object serverTimeService = ((Retrofit) $this$single9.b(null, Reflection.classFactory.getOrCreateKotlinClass(Retrofit.class), null)).create(ServerTimeService.class);
                Intrinsics.checkNotNullExpressionValue("create(...)", serverTimeService);
                return (ServerTimeService) serverTimeService;
            case 18:
                Scope $this$factory8 = (Scope) single;
                ParametersHolder it20 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory8);
                Intrinsics.checkNotNullParameter("it", it20);
                return new PlaybackProgressUseCase((ContentBingeProvider) $this$factory8.b(null, Reflection.classFactory.getOrCreateKotlinClass(ContentBingeProvider.class), Qualifiers.PRIMARY), (CatalogRepository) $this$factory8.b(null, Reflection.classFactory.getOrCreateKotlinClass(CatalogRepository.class), null), (PlaybackPositionStore) $this$factory8.b(null, Reflection.classFactory.getOrCreateKotlinClass(PlaybackPositionStore.class), null), (ProgressMapper) $this$factory8.b(null, Reflection.classFactory.getOrCreateKotlinClass(ProgressMapper.class), null), (FeatureStore) $this$factory8.b(null, Reflection.classFactory.getOrCreateKotlinClass(FeatureStore.class), null));
            case 19:
                Scope $this$factory9 = (Scope) single;
                ParametersHolder it21 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory9);
                Intrinsics.checkNotNullParameter("it", it21);
                return AppChannelsService.INSTANCE;
            case 20:
                Scope $this$single10 = (Scope) single;
                ParametersHolder it22 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single10);
                Intrinsics.checkNotNullParameter("it", it22);
                Gson streamGson = (Gson) $this$single10.b(null, Reflection.classFactory.getOrCreateKotlinClass(Gson.class), null);
                HttpClientConfig streamClientConfig = (HttpClientConfig) $this$single10.b(null, Reflection.classFactory.getOrCreateKotlinClass(HttpClientConfig.class), null);
                String streamBaseUrl = (String) $this$single10.b(null, Reflection.classFactory.getOrCreateKotlinClass(String.class), new KoinQualifier("baseUrl"));
                // Argument order is Gson, base URL, config, which differs from the order they are
                // resolved above.
                StreamUrlClientFactory streamUrlClientFactory = new StreamUrlClientFactory(streamGson, streamBaseUrl, streamClientConfig);
                DrmClientRepository drmClientRepository = (DrmClientRepository) $this$single10.b(null, Reflection.classFactory.getOrCreateKotlinClass(DrmClientRepository.class), null);
                FeatureStore featureStore = (FeatureStore) $this$single10.b(null, Reflection.classFactory.getOrCreateKotlinClass(FeatureStore.class), null);
                return new LiveTvMediaRepository(streamUrlClientFactory, drmClientRepository, featureStore);
            case 21:
                Scope $this$factory10 = (Scope) single;
                ParametersHolder it23 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory10);
                Intrinsics.checkNotNullParameter("it", it23);
                // SECONDARY, unlike the PRIMARY provider every other ContentBingeProvider consumer
                // here receives.
                ContentBingeProvider progressProvider = (ContentBingeProvider) $this$factory10.b(null, Reflection.classFactory.getOrCreateKotlinClass(ContentBingeProvider.class), Qualifiers.SECONDARY);
                // the repository is resolved here but the recorder only takes the provider
                ProgressRepository progressRepository = (ProgressRepository) $this$factory10.b(null, Reflection.classFactory.getOrCreateKotlinClass(ProgressRepository.class), null);
                return new ProgressRecorder(progressProvider);
            case 22:
                Scope $this$single11 = (Scope) single;
                ParametersHolder it24 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single11);
                Intrinsics.checkNotNullParameter("it", it24);
                return new NetworkMonitor(ContextExtensions.androidContext($this$single11), (ConnectivityProvider) $this$single11.b(null, Reflection.classFactory.getOrCreateKotlinClass(ConnectivityProvider.class), null));
            case 23:
                // This branch is a logging callback, not a definition: the arguments are a tag and
                // a message, and it returns Unit.
                String tag = (String) single;
                String value = (String) it;
                Intrinsics.checkNotNullParameter("tag", tag);
                Intrinsics.checkNotNullParameter("message", value);
                CrashReporter2.Reporter reporter = CrashReporter2.DEFAULT;
                // The tag goes in first, then the message, both on the shared DEFAULT reporter.
                reporter.tag(tag);
                reporter.log(value);
                return Unit.INSTANCE;
            case 24:
                Scope $this$factory11 = (Scope) single;
                ParametersHolder it25 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory11);
                Intrinsics.checkNotNullParameter("it", it25);
                // "epg-cache" sits under the app cache directory, which Android may clear when
                // storage runs low. Each run builds a new object over the same directory.
                return new okhttp3.b(new File(ContextExtensions.androidContext($this$factory11).getCacheDir(), "epg-cache"));
            case 25:
                Scope $this$single12 = (Scope) single;
                ParametersHolder it26 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$single", $this$single12);
                Intrinsics.checkNotNullParameter("it", it26);
                return new PlayerTracksHolder((TrackPreferences) $this$single12.b(null, Reflection.classFactory.getOrCreateKotlinClass(TrackPreferences.class), null));
            case 26:
                Scope $this$factory12 = (Scope) single;
                ParametersHolder it27 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory12);
                Intrinsics.checkNotNullParameter("it", it27);
                return new AccountViewModel((Logger3) $this$factory12.b(null, Reflection.classFactory.getOrCreateKotlinClass(Logger3.class), null), (AccountNotifier) $this$factory12.b(null, Reflection.classFactory.getOrCreateKotlinClass(AccountNotifier.class), null));
            case 27:
                Scope $this$factory13 = (Scope) single;
                ParametersHolder it28 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory13);
                Intrinsics.checkNotNullParameter("it", it28);
                return new SaveProgramNameUseCase((ContentBingeProvider) $this$factory13.b(null, Reflection.classFactory.getOrCreateKotlinClass(ContentBingeProvider.class), Qualifiers.PRIMARY), (RecordingRepository3) $this$factory13.b(null, Reflection.classFactory.getOrCreateKotlinClass(RecordingRepository3.class), null));
            case 28:
                Scope $this$factory14 = (Scope) single;
                ParametersHolder it29 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory14);
                Intrinsics.checkNotNullParameter("it", it29);
                return new SetReminderUseCase((ContentBingeProvider) $this$factory14.b(null, Reflection.classFactory.getOrCreateKotlinClass(ContentBingeProvider.class), Qualifiers.PRIMARY), (ReminderStore) $this$factory14.b(null, Reflection.classFactory.getOrCreateKotlinClass(ReminderStore.class), null), (Logger3) $this$factory14.b(null, Reflection.classFactory.getOrCreateKotlinClass(Logger3.class), null));
            // Every classId not matched above, including negatives and values over 28, lands here
            // and builds this use case rather than failing.
            default:
                Scope $this$factory15 = (Scope) single;
                ParametersHolder it30 = (ParametersHolder) it;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory15);
                Intrinsics.checkNotNullParameter("it", it30);
                return new LoadSynopsisActionButtonsUseCase((ContentBingeProvider) $this$factory15.b(null, Reflection.classFactory.getOrCreateKotlinClass(ContentBingeProvider.class), Qualifiers.PRIMARY), (SynopsisItemsUseCase) $this$factory15.b(null, Reflection.classFactory.getOrCreateKotlinClass(SynopsisItemsUseCase.class), null), (ActionButtonMapper) $this$factory15.b(null, Reflection.classFactory.getOrCreateKotlinClass(ActionButtonMapper.class), null));
        }
    }
}
