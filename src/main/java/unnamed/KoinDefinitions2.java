package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;

import dk.soltanex.asset.data.odp.OdpAssetMetadataSource;
import dk.soltanex.asset.data.odp.OdpAssetService;
import dk.soltanex.common.drm.DrmClientRepository;
import dk.soltanex.favorite.domain.FavoriteRepository;
import dk.soltanex.nielsen.AndroidSdkNielsen;
import dk.soltanex.npvr.data.cache.database.NpvrDatabase;
import dk.soltanex.search.data.torletro.SearchRestApi;
import dk.soltanex.streamurl.StreamUrlClientFactory;
import dk.soltanex.torletro.tv.domain.model.channelshop.ChannelShopErrorHolder;
import dk.torletro.androidtv.configuration.shortcut.ShortcutsRepositoryImpl;
import dk.torletro.androidtv.configuration.shortcut.remote.datasource.ShortcutsRemoteDataSource;
import dk.torletro.androidtv.continuewatching.WatchNextItemFactory;
import dk.torletro.androidtv.notification.datasource.app.NotificationDatabase;
import dk.torletro.androidtv.rcu.channel.player.RcuChannelToPlayerHandlerImpl;
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationSeenUseCase;
import dk.torletro.auth.login.LoginMethod;
import dk.torletro.auth.ui.fragments.delegated.DelegatedLoginViewModel;
import dk.torletro.buildproperties.EndPointEnv;
import dk.torletro.channelshop.data.datasource.ChannelShopDataSourceImpl;
import dk.torletro.channelshop.data.datasource.ChannelShopService;
import dk.torletro.device.api.data.DeviceApiService;
import dk.torletro.fallback.data.FallbackRepositoryImpl;
import dk.torletro.ott.leanback.api.recordings.DateDeserializer;
import dk.torletro.ott.leanback.browse.watchnext.PlayerWatchNextUtil;
import dk.torletro.ott.leanback.core.app.di.ApplicationModule;
import dk.torletro.ott.leanback.core.app.di.ApplicationModule$PolicyProvider;
import dk.torletro.ott.leanback.core.app.di.ApplicationModule$applicationModule$1$22$1;
import dk.torletro.ott.leanback.core.usecase.FetchProgramsForSeriesUseCase;
import dk.torletro.ott.leanback.player.delegates.ExceptionDelegate;
import dk.torletro.ott.leanback.player.usecase.ReportLiveTvPlaybackUseCase;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.koin.core.error.DefinitionParameterException;
import org.koin.core.scope.Scope;

/* Koin definitions merged into one class; definitionId selects which one is built. */
public final class KoinDefinitions2 implements ScopeDefinition {
    /**
     * This value chooses the branch that invoke runs. It is fixed at construction, so one instance
     * always builds the same kind of object. Values 0 to 28 each have a case, and every other
     * value, negative ones included, reaches the default branch.
     */
    public final int definitionId;

    public KoinDefinitions2(int i) {
        this.definitionId = i;
    }

    /**
     * Every branch casts obj to Scope and obj2 to ParametersHolder, so other argument types fail
     * with ClassCastException before anything is built. Every branch rejects nulls through
     * checkNotNullParameter. Each call constructs new objects; nothing here caches the result.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object result;
        switch (this.definitionId) {
            case 0: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                ClassReflectionFactory classFactory = Reflection.classFactory;
                OdpAssetService service = (OdpAssetService) $this$factory.b(null, classFactory.kClass(OdpAssetService.class), null);
                Context context = ContextExtensions.androidContext($this$factory);
                RecordingRepository3 recordingRepository = (RecordingRepository3) $this$factory.b(null, classFactory.kClass(RecordingRepository3.class), null);
                // The repository is passed before the context, which is not the order in which
                // they were fetched.
                result = new OdpAssetMetadataSource(service, recordingRepository, context);
                break;
            }
            case 1: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = ShortcutsModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                ClassReflectionFactory classFactory = Reflection.classFactory;
                result = new ShortcutsRepositoryImpl((RowCollectionFetcher) $this$single.b(null, classFactory.kClass(RowCollectionFetcher.class), null), (ShortcutsRemoteDataSource) $this$single.b(null, classFactory.kClass(ShortcutsRemoteDataSource.class), null), (NavigationRepository) $this$single.b(null, classFactory.kClass(NavigationRepository.class), null), (UserInfoProvider) $this$single.b(null, classFactory.kClass(UserInfoProvider.class), null));
                break;
            }
            case 2: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = NotificationModule.module;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                // A new lookup of the database and a new notificationDao() call happen on every
                // invocation of this branch.
                result = ((NotificationDatabase) $this$factory.b(null, Reflection.classFactory.kClass(NotificationDatabase.class), null)).notificationDao();
                break;
            }
            case 3: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = RcuModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                ClassReflectionFactory classFactory = Reflection.classFactory;
                result = new RcuChannelToPlayerHandlerImpl((PlaybackControls) $this$single.b(null, classFactory.kClass(PlaybackControls.class), null), (ChannelPackageLauncher) $this$single.b(null, classFactory.kClass(ChannelPackageLauncher.class), null), (ChannelPackagesRepository) $this$single.b(null, classFactory.kClass(ChannelPackagesRepository.class), null), (AccountSource) $this$single.b(null, classFactory.kClass(AccountSource.class), null), (TokenSource) $this$single.b(null, classFactory.kClass(TokenSource.class), null), (SidebarTypeState) $this$single.b(null, classFactory.kClass(SidebarTypeState.class), null));
                break;
            }
            case 4: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = SidebarModule.module;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                KoinQualifier qualifier = Qualifiers.primaryBingeQualifier;
                ClassReflectionFactory classFactory = Reflection.classFactory;
                // This asks for ContentBingeProvider under the primary qualifier. Cases 11, 16 and
                // 19 ask under the secondary one, so swapping the qualifier requests a different
                // binding.
                ContentBingeProvider bingeProvider = (ContentBingeProvider) $this$factory.b(null, classFactory.kClass(ContentBingeProvider.class), qualifier);
                NotificationSource notificationSource = (NotificationSource) $this$factory.b(null, classFactory.kClass(NotificationSource.class), null);
                result = new NotificationSeenUseCase(bingeProvider, notificationSource);
                break;
            }
            case 5: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = SupportInfoModule.module;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                ClassReflectionFactory classFactory = Reflection.classFactory;
                Object supportInfo;
                // The flag is read on every call of this branch, so a change applies to the next
                // object built. When the flag is off, no Context or Gson is requested at all.
                if (((FeatureFlags) $this$factory.b(null, classFactory.kClass(FeatureFlags.class), null)).isEnabled()) {
                    // A new AesCipher is made for each AvailableSupportInfo; instances never share
                    // one.
                    supportInfo = new AvailableSupportInfo((Context) $this$factory.b(null, classFactory.kClass(Context.class), null), new AesCipher(), (Gson) $this$factory.b(null, classFactory.kClass(Gson.class), null));
                } else {
                    supportInfo = new SupportInfoModule$UnavailableSupportInfo();
                }
                result = supportInfo;
                break;
            }
            case 6: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinQualifier qualifier = CacheQualifiers.qualifier;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                result = new StateCache();
                break;
            }
            case 7: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinQualifier qualifier = CacheQualifiers.qualifier;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                result = new ConfigCache();
                break;
            }
            case 8: {
                Scope $this$viewModel = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = DelegatedLoginModule.module;
                Intrinsics.checkNotNullParameter("$this$viewModel", $this$viewModel);
                Intrinsics.checkNotNullParameter("it", it);
                Object companion = DelegatedLoginViewModel.companion;
                ClassReflectionFactory classFactory = Reflection.classFactory;
                TokenSource tokenSource = (TokenSource) $this$viewModel.b(null, classFactory.kClass(TokenSource.class), null);
                LoginMethod loginMethod = LoginMethod.DELEGATED;
                // LoginMethod.DELEGATED is passed where the other lookups pass a qualifier. The
                // TokenProvider requested is therefore the one tied to delegated login, not an
                // unqualified one.
                TokenProvider tokenProvider = (TokenProvider) $this$viewModel.b(null, classFactory.kClass(TokenProvider.class), loginMethod);
                EndPointEnv endPointEnv = EndPointEnv2.env;
                endPointEnv.ordinal();
                Logger3 logger = (Logger3) $this$viewModel.b(null, classFactory.kClass(Logger3.class), null);
                result = new DelegatedLoginViewModel(tokenSource, tokenProvider, logger);
                break;
            }
            case 9: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = ChannelShopModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                ClassReflectionFactory classFactory = Reflection.classFactory;
                // The client key is read once, when this branch runs. The ApiKeyInterceptor keeps
                // that value for the life of the returned data source, so a later key change does
                // not reach it.
                String clientKey = ((ClientKeyProvider) $this$single.b(null, classFactory.kClass(ClientKeyProvider.class), null)).getClientKey();
                ApiKeyInterceptor apiKeyInterceptor = new ApiKeyInterceptor(clientKey);
                // This builder starts from the HttpClientConfig fetched here. The interceptor and
                // the 6-second read timeout are set on this builder and go only into the new
                // config built below.
                HttpClientConfig.HttpClientConfigBuilder httpClientConfigBuilder = ((HttpClientConfig) $this$single.b(null, classFactory.kClass(HttpClientConfig.class), null)).newBuilder();
                httpClientConfigBuilder.addInterceptor(apiKeyInterceptor);
                TimeUnit unit = TimeUnit.SECONDS;
                Intrinsics.checkNotNullParameter("unit", unit);
                // This sets a read timeout of six seconds, converted through toMillis. The connect
                // and write timeouts are left as the fetched config had them.
                httpClientConfigBuilder.readTimeout = TimeoutUtils.toMillis(6L, unit);
                HttpClientConfig httpClientConfig = new HttpClientConfig(httpClientConfigBuilder);
                Retrofit retrofit = (Retrofit) $this$single.b(null, classFactory.kClass(Retrofit.class), null);
                // This builder starts from the fetched Retrofit. Its base URL and client are then
                // replaced for the channel shop service only.
                Retrofit.Builder newBuilder = new Retrofit.Builder(retrofit);
                EndPointEnv endPointEnv = EndPointEnv2.env;
                String str;
                // Only DEVELOPMENT selects the dev host. Every other EndPointEnv value, including
                // any constant added later, falls to the prod host. A null env makes this enum
                // switch throw NullPointerException.
                switch (endPointEnv) {
                    case DEVELOPMENT:
                        str = "https://dev.api.example";
                        break;
                    default:
                        str = "https://prod.api.example";
                        break;
                }
                newBuilder.baseUrl(str);
                // The client has to be set before build() below. Assigning it afterwards would not
                // reach the ChannelShopService created from this build.
                newBuilder.client = httpClientConfig;
                ChannelShopService service = newBuilder.build().create(ChannelShopService.class);
                result = new ChannelShopDataSourceImpl(service);
                break;
            }
            case 10: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = DeviceApiModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                // If create returns null, checkNotNullExpressionValue throws here. The
                // DeviceApiService handed back is therefore never null.
                Object create = ((Retrofit) $this$single.b(null, Reflection.classFactory.kClass(Retrofit.class), null)).create(DeviceApiService.class);
                Intrinsics.checkNotNullExpressionValue("create(...)", create);
                result = (DeviceApiService) create;
                break;
            }
            case 11: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = FallbackModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                Object companion = FallbackRepositoryImpl.companion;
                KoinQualifier qualifier = Qualifiers.secondaryBingeQualifier;
                ClassReflectionFactory classFactory = Reflection.classFactory;
                // This uses the secondary qualifier, unlike case 4, case 28 and the default
                // branch.
                ContentBingeProvider bingeProvider = (ContentBingeProvider) $this$single.b(null, classFactory.kClass(ContentBingeProvider.class), qualifier);
                FallbackStatusSource statusSource = (FallbackStatusSource) $this$single.b(null, classFactory.kClass(FallbackStatusSource.class), null);
                result = new FallbackRepositoryImpl(bingeProvider, statusSource);
                break;
            }
            case 12: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                KoinQualifier qualifier = ApplicationModule.qualifier;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("params", params);
                ClassReflectionFactory classFactory = Reflection.classFactory;
                // The Activity has to come in as a call parameter; the scope is never asked for
                // one. If the caller passes none, a DefinitionParameterException naming the type
                // is thrown and no navigator is built.
                Object activity = params.getOrNull(classFactory.kClass(Activity.class));
                if (activity == null) {
                    throw new DefinitionParameterException("No value found for type '" + TypeNameCache.nameOf(classFactory.kClass(Activity.class)) + '\'');
                }
                result = new ActivityNavigator((Activity) activity);
                break;
            }
            case 13: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinQualifier qualifier = ApplicationModule.qualifier;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                // The object gets the calling Scope itself rather than dependencies fetched now.
                result = new ApplicationModule$applicationModule$1$22$1($this$factory);
                break;
            }
            case 14: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinQualifier qualifier = ApplicationModule.qualifier;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                result = new ApplicationModule$PolicyProvider();
                break;
            }
            case 15: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = CoreModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                result = new UserInfoSource((UserInfoProvider) $this$single.b(null, Reflection.classFactory.kClass(UserInfoProvider.class), null));
                break;
            }
            case 16: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = CoreModule.module;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                KoinQualifier qualifier = Qualifiers.secondaryBingeQualifier;
                ClassReflectionFactory classFactory = Reflection.classFactory;
                ContentBingeProvider bingeProvider = (ContentBingeProvider) $this$factory.b(null, classFactory.kClass(ContentBingeProvider.class), qualifier);
                ChannelScheduler channelScheduler = (ChannelScheduler) $this$factory.b(null, classFactory.kClass(ChannelScheduler.class), null);
                result = new FetchProgramsForSeriesUseCase(bingeProvider, channelScheduler);
                break;
            }
            case 17: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = NetworkModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                ClassReflectionFactory classFactory = Reflection.classFactory;
                // Gson's newBuilder leaves the fetched Gson untouched. The Date adapter exists
                // only in this derived instance, which is used for the converter below.
                Gson gson = ((Gson) $this$single.b(null, classFactory.kClass(Gson.class), null)).newBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.addConverterFactory(GsonAdapters.create(gson));
                builder.converterFactories.add(new ResponseConverterFactory());
                builder.client = (HttpClientConfig) $this$single.b(null, classFactory.kClass(HttpClientConfig.class), null);
                // Case 19 uses the same "baseUrl" qualifier, so this Retrofit and the stream URL
                // client talk to the same host.
                builder.baseUrl((String) $this$single.b(null, classFactory.kClass(String.class), new KoinQualifier("baseUrl")));
                result = builder.build();
                break;
            }
            case 18: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = NpvrModule.module;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                // This calls getCacheDao() on the database fetched for each invocation.
                result = ((NpvrDatabase) $this$factory.b(null, Reflection.classFactory.kClass(NpvrDatabase.class), null)).getCacheDao();
                break;
            }
            case 19: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = PlayerModule.module;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                KoinQualifier qualifier = Qualifiers.secondaryBingeQualifier;
                ClassReflectionFactory classFactory = Reflection.classFactory;
                ContentBingeProvider bingeProvider = (ContentBingeProvider) $this$factory.b(null, classFactory.kClass(ContentBingeProvider.class), qualifier);
                Application application = (Application) $this$factory.b(null, classFactory.kClass(Application.class), null);
                Gson gson = (Gson) $this$factory.b(null, classFactory.kClass(Gson.class), null);
                HttpClientConfig httpClientConfig = (HttpClientConfig) $this$factory.b(null, classFactory.kClass(HttpClientConfig.class), null);
                String baseUrl = (String) $this$factory.b(null, classFactory.kClass(String.class), new KoinQualifier("baseUrl"));
                // A new StreamUrlClientFactory is made per call. It uses the same Gson, base URL
                // and HttpClientConfig that were fetched just above it.
                StreamUrlClientFactory streamUrlClientFactory = new StreamUrlClientFactory(gson, baseUrl, httpClientConfig);
                UserInfoProvider userInfoProvider = (UserInfoProvider) $this$factory.b(null, classFactory.kClass(UserInfoProvider.class), null);
                DrmClientRepository drmClientRepository = (DrmClientRepository) $this$factory.b(null, classFactory.kClass(DrmClientRepository.class), null);
                result = new ReportLiveTvPlaybackUseCase(bingeProvider, application, streamUrlClientFactory, userInfoProvider, drmClientRepository);
                break;
            }
            case 20: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = PlayerModule.module;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                ClassReflectionFactory classFactory = Reflection.classFactory;
                result = new PlayerWatchNextUtil((SdkVersionChecks) $this$factory.b(null, classFactory.kClass(SdkVersionChecks.class), null), (WatchNextSettings) $this$factory.b(null, classFactory.kClass(WatchNextSettings.class), null), (WatchNextItemFactory) $this$factory.b(null, classFactory.kClass(WatchNextItemFactory.class), null));
                break;
            }
            case 21: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = PlayerModule.module;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                result = new ExceptionDelegate((Resources) $this$factory.b(null, Reflection.classFactory.kClass(Resources.class), null));
                break;
            }
            case 22: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = SearchModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                ClassReflectionFactory classFactory = Reflection.classFactory;
                Object create = ((Retrofit) $this$single.b(null, classFactory.kClass(Retrofit.class), null)).create(SearchRestApi.class);
                // This throws if create returns null, so SearchRemoteSource is never built around
                // a null API.
                Intrinsics.checkNotNullExpressionValue("create(...)", create);
                result = new SearchSourceAdapter(new SearchRemoteSource((SearchRestApi) create), (SearchLocalSource) $this$single.b(null, classFactory.kClass(SearchLocalSource.class), null));
                break;
            }
            case 23: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = ChannelShopErrorModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                result = new ChannelShopErrorHolder();
                break;
            }
            case 24: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = CollectionModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                result = new CollectionHelpers();
                break;
            }
            case 25: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = FavoritesModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                ClassReflectionFactory classFactory = Reflection.classFactory;
                result = new FavoritesProvider((FavoriteRepository) $this$single.b(null, classFactory.kClass(FavoriteRepository.class), null), (RecommendationsHolder) $this$single.b(null, classFactory.kClass(RecommendationsHolder.class), null));
                break;
            }
            case 26: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = NielsenModule.module;
                Intrinsics.checkNotNullParameter("$this$single", $this$single);
                Intrinsics.checkNotNullParameter("it", it);
                Context androidContext = ContextExtensions.androidContext($this$single);
                result = new AndroidSdkNielsen(androidContext, "YOUR_NIELSEN_APP_ID", false);
                break;
            }
            case 27: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinQualifier qualifier = HttpClientQualifiers.qualifier;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                // This starts from an empty builder rather than from a fetched config. Connect,
                // write and read timeouts are each 10 seconds and nothing else is set.
                HttpClientConfig.HttpClientConfigBuilder httpClientConfigBuilder = new HttpClientConfig.HttpClientConfigBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                httpClientConfigBuilder.setConnectTimeout(10L, unit);
                httpClientConfigBuilder.setWriteTimeout(10L, unit);
                httpClientConfigBuilder.setReadTimeout(10L, unit);
                result = new HttpClientConfig(httpClientConfigBuilder);
                break;
            }
            case 28: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = ContinueWatchingModule.module;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                KoinQualifier qualifier = Qualifiers.primaryBingeQualifier;
                result = new AssetParamsUseCase((ContentBingeProvider) $this$factory.b(null, Reflection.classFactory.kClass(ContentBingeProvider.class), qualifier));
                break;
            }
            // This branch handles every definitionId outside 0 to 28, not just one value.
            default: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                KoinModule module = ContinueWatchingModule.module;
                Intrinsics.checkNotNullParameter("$this$factory", $this$factory);
                Intrinsics.checkNotNullParameter("it", it);
                KoinQualifier qualifier = Qualifiers.primaryBingeQualifier;
                ClassReflectionFactory classFactory = Reflection.classFactory;
                ContentBingeProvider bingeProvider = (ContentBingeProvider) $this$factory.b(null, classFactory.kClass(ContentBingeProvider.class), qualifier);
                RecordingRepository3 recordingRepository = (RecordingRepository3) $this$factory.b(null, classFactory.kClass(RecordingRepository3.class), null);
                result = new ContinueWatchingSource(bingeProvider, recordingRepository);
                break;
            }
        }
        // Because there is a default branch, result is always assigned before it is returned.
        return result;
    }
}
