package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.soltanex.npvr.data.api.DateDeserializer;
import dk.soltanex.npvr.data.api.NpvrApiService;
import dk.soltanex.pref.SecurePreferencesFactory;
import dk.torletro.androidtv.notification.repository.NotificationRepositoryImpl;
import dk.torletro.androidtv.rcu.RcuKeyManager;
import dk.torletro.auth.data.datasource.LoginDataSource;
import dk.torletro.auth.login.executor.delegated.DelegatedLoginExecutor;
import dk.torletro.buildproperties.EndPointEnv;
import dk.torletro.channelshop.repository.ChannelShopRepositoryImpl;
import dk.torletro.connectivity.ConnectivityListenerImpl;
import dk.torletro.navigation.api.data.datasource.NavigationDataSourceImpl;
import dk.torletro.navigation.api.data.network.NavigationService;
import dk.torletro.ott.leanback.api.odp.OdpClient;
import dk.torletro.ott.leanback.api.odp.OdpDataSource;
import dk.torletro.ott.leanback.core.app.di.ApplicationModule;
import dk.torletro.ott.leanback.core.usecase.LoadUserDataUseCase;
import dk.torletro.ott.leanback.di.DrmModule;
import dk.torletro.ott.leanback.player.usecase.ContentBingeSearchUseCase;
import dk.torletro.ott.leanback.startup.StartupViewModel;
import dk.torletro.subscriptions.SubscriptionsRepositoryImpl;
import dk.torletro.synopsis.domain.EventInteractor;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;

import org.koin.core.scope.Scope;

/**
 * Builds one dependency per index, and the index is fixed at construction. For indexes 0 to 25, o
 * is the Scope and o1 the ParametersHolder. Any other index, negative ones included, goes to the
 * default branch, which reads o and o1 as the accumulator and element of a coroutine-context fold.
 * Each case's receiver name ($this$single, $this$factory or $this$viewModel) shows which kind of
 * definition it backs.
 */
public final class AppModuleDefinition implements Definition {
    public final int index;

    public AppModuleDefinition(int index) {
        this.index = index;
    }

    @Override
    public final Object define(Object o, Object o1) {
        switch (this.index) {
            case 0: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Intrinsics.f("$this$single", single);
                Intrinsics.f("it", it);
                // All three notification stores share this one preferences file, opened with mode
                // 0. Renaming the file or either set key below leaves values already written
                // unreachable.
                SharedPreferences notificationPreferences = ContextExtensions.u(single).getSharedPreferences("NOTIFICATION_SHARED_PREFERENCES", 0);
                // The last argument negates FeatureFlags.isEnabled, so it is true exactly when the
                // flag is off.
                return new NotificationRepositoryImpl(
                        (NotificationRepositoryContract) single.b(null, Reflection.a.b(NotificationRepositoryContract.class), null),
                        new dk.torletro.androidtv.notification.domain.PersistentSet(notificationPreferences, "KEY_NOTIFICATION_SEEN_SET"),
                        new dk.torletro.androidtv.notification.domain.PersistentSet(notificationPreferences, "KEY_TOAST_NOTIFIED_SET"),
                        new NotificationToastStore(notificationPreferences),
                        !((FeatureFlags) single.b(null, Reflection.a.b(FeatureFlags.class), null)).isEnabled()
                );
            }
            case 1: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = LazyHolder.sharedLazy;
                Intrinsics.f("$this$single", single);
                Intrinsics.f("it", it);
                // No instance is created here. Callers asking for RcuKeyManager get the object
                // requested under the RcuKeyManagerImpl class.
                return (RcuKeyManager) single.b(null, Reflection.a.b(RcuKeyManagerImpl.class), null);
            }
            case 2: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = ModuleSettings.module;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                KoinQualifier koinQualifier = Qualifiers.standard;
                // Only the ContentBingeProvider is requested with a qualifier,
                // Qualifiers.standard; every other dependency in this case uses none.
                ContentBingeProvider contentBingeProvider = (ContentBingeProvider) factory.b(null, Reflection.a.b(ContentBingeProvider.class), koinQualifier);
                Context context = ContextExtensions.u(factory);
                FeatureFlags featureFlags = (FeatureFlags) factory.b(null, Reflection.a.b(FeatureFlags.class), null);
                CatalogRepository catalogRepository = (CatalogRepository) factory.b(null, Reflection.a.b(CatalogRepository.class), null);
                TokenSource tokenSource = (TokenSource) factory.b(null, Reflection.a.b(TokenSource.class), null);
                NavigationRepository navigationRepository = (NavigationRepository) factory.b(null, Reflection.a.b(NavigationRepository.class), null);
                NotificationSource notificationSource = (NotificationSource) factory.b(null, Reflection.a.b(NotificationSource.class), null);
                AccountSource accountSource = (AccountSource) factory.b(null, Reflection.a.b(AccountSource.class), null);
                UserInfoProvider userInfoProvider = (UserInfoProvider) factory.b(null, Reflection.a.b(UserInfoProvider.class), null);
                RentalMovieSource rentalMovieSource = (RentalMovieSource) factory.b(null, Reflection.a.b(RentalMovieSource.class), null);
                ChannelSource channelSource = (ChannelSource) factory.b(null, Reflection.a.b(ChannelSource.class), null);
                FeatureStore featureStore = (FeatureStore) factory.b(null, Reflection.a.b(FeatureStore.class), null);
                ChannelShopSource channelShopSource = (ChannelShopSource) factory.b(null, Reflection.a.b(ChannelShopSource.class), null);
                RenderController renderController = (RenderController) factory.b(null, Reflection.a.b(RenderController.class), null);
                SidebarTypeState sidebarTypeState = (SidebarTypeState) factory.b(null, Reflection.a.b(SidebarTypeState.class), null);
                // Arguments follow the constructor's parameter order, not the order the values
                // were obtained above; navigationRepository goes after channelShopSource.
                return new dk.torletro.androidtv.sidebar.domain.usecase.LoadViewStateUseCase2(
                        contentBingeProvider,
                        context,
                        featureFlags,
                        catalogRepository,
                        tokenSource,
                        notificationSource,
                        accountSource,
                        userInfoProvider,
                        rentalMovieSource,
                        channelSource,
                        featureStore,
                        channelShopSource,
                        navigationRepository,
                        renderController,
                        sidebarTypeState
                );
            }
            case 3: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                KoinQualifier koinQualifier = ScopeKey.authKey;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                LoginStateStore loginStateStore = (LoginStateStore) factory.b(null, Reflection.a.b(LoginStateStore.class), null);
                AuthClient authClient = (AuthClient) factory.b(null, Reflection.a.b(AuthClient.class), null);
                LoginDataSource loginDataSource = (LoginDataSource) factory.b(null, Reflection.a.b(LoginDataSource.class), null);
                DelegatedLoginContract delegatedLoginContract = (DelegatedLoginContract) factory.b(null, Reflection.a.b(DelegatedLoginContract.class), null);
                EndPointEnv environment = EndPointEnv2.current;
                environment.ordinal();
                return new DelegatedLoginExecutor(loginStateStore, authClient, loginDataSource, delegatedLoginContract);
            }
            case 4: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = ChannelShopModule.module;
                Intrinsics.f("$this$single", single);
                Intrinsics.f("it", it);
                // Resolved from the scope but not passed to the repository.
                ChannelShopClient channelShopClient = (ChannelShopClient) single.b(null, Reflection.a.b(ChannelShopClient.class), null);
                TokenSource tokenSource = (TokenSource) single.b(null, Reflection.a.b(TokenSource.class), null);
                ChannelShopApi channelShopApi = (ChannelShopApi) single.b(null, Reflection.a.b(ChannelShopApi.class), null);
                CatalogRepository catalogRepository = (CatalogRepository) single.b(null, Reflection.a.b(CatalogRepository.class), null);
                FeatureStore featureStore = (FeatureStore) single.b(null, Reflection.a.b(FeatureStore.class), null);
                Gson gson = (Gson) single.b(null, Reflection.a.b(Gson.class), null);
                // "005171" is a fixed literal passed as the third argument, the same in every
                // EndPointEnv.
                return new ChannelShopRepositoryImpl(
                        tokenSource,
                        channelShopApi,
                        "005171",
                        catalogRepository,
                        featureStore,
                        gson
                );
            }
            case 5: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = ConnectivityModule.module;
                Intrinsics.f("$this$single", single);
                Intrinsics.f("it", it);
                return new ConnectivityListenerImpl(
                        (ConnectivityManager) single.b(null, Reflection.a.b(ConnectivityManager.class), null)
                );
            }
            case 6: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = NavigationModule.module;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                return new NavigationDataSourceImpl(
                        (NavigationService) factory.b(null, Reflection.a.b(NavigationService.class), null)
                );
            }
            case 7: {
                Scope viewModel = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                KoinQualifier koinQualifier = ApplicationModule.cacheDirectoryKey;
                Intrinsics.f("$this$viewModel", viewModel);
                Intrinsics.f("it", it);
                dk.soltanex.features.FeatureFlagsUpdateManager featureFlagsUpdateManager = (dk.soltanex.features.FeatureFlagsUpdateManager) viewModel.b(null, Reflection.a.b(dk.soltanex.features.FeatureFlagsUpdateManager.class), null);
                LoadUserDataUseCase loadUserDataUseCase = (LoadUserDataUseCase) viewModel.b(null, Reflection.a.b(LoadUserDataUseCase.class), null);
                TokenSource tokenSource = (TokenSource) viewModel.b(null, Reflection.a.b(TokenSource.class), null);
                OdpClient odpClient = (OdpClient) viewModel.b(null, Reflection.a.b(OdpClient.class), null);
                dk.torletro.connectivity.ConnectivityListener connectivityListener = (dk.torletro.connectivity.ConnectivityListener) viewModel.b(null, Reflection.a.b(dk.torletro.connectivity.ConnectivityListener.class), null);
                AccountSource accountSource = (AccountSource) viewModel.b(null, Reflection.a.b(AccountSource.class), null);
                // accountSource is passed before connectivityListener, the reverse of the order
                // they were obtained, to match the StartupViewModel constructor.
                return new StartupViewModel(
                        featureFlagsUpdateManager,
                        loadUserDataUseCase,
                        tokenSource,
                        odpClient,
                        accountSource,
                        connectivityListener
                );
            }
            case 8: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                KoinQualifier koinQualifier = ApplicationModule.cacheDirectoryKey;
                Intrinsics.f("$this$single", single);
                Intrinsics.f("it", it);
                // The binding is the object returned by getPreferences, not the
                // SecurePreferencesFactory, which is not kept after this call.
                return new SecurePreferencesFactory(
                        ContextExtensions.u(single)
                ).getPreferences();
            }
            case 9: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                KoinQualifier koinQualifier = ApplicationModule.cacheDirectoryKey;
                Intrinsics.f("$this$single", single);
                Intrinsics.f("it", it);
                return new OdpClient(
                        (Gson) single.b(null, Reflection.a.b(Gson.class), null),
                        (OdpDataSource) single.b(null, Reflection.a.b(OdpDataSource.class), null),
                        (UserInfoProvider) single.b(null, Reflection.a.b(UserInfoProvider.class), null),
                        (TokenSource) single.b(null, Reflection.a.b(TokenSource.class), null),
                        (NavigationRepository) single.b(null, Reflection.a.b(NavigationRepository.class), null)
                );
            }
            case 10: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = LazyDefaults.module;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                return new LookupUseCase((LookupRepository) factory.b(null, Reflection.a.b(LookupRepository.class), null));
            }
            case 11: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = LazyDefaults.module;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                // Qualifiers.search is passed here, while cases 2, 21 and 23 pass
                // Qualifiers.standard, so this use case gets a differently qualified
                // ContentBingeProvider.
                return new ContentBingeSearchUseCase(
                        (ContentBingeProvider) factory.b(null, Reflection.a.b(ContentBingeProvider.class), Qualifiers.search),
                        (AssetRepository) factory.b(null, Reflection.a.b(AssetRepository.class), null)
                );
            }
            case 12: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = DefaultProvider.module;
                Intrinsics.f("$this$single", single);
                Intrinsics.f("it", it);

                // The client built from this builder serves only NpvrApiService. The one-minute
                // settings and extra interceptors below are set up for this API alone.
                OkHttpClient.Builder httpClientBuilder = ((OkHttpClient) single.b(null, Reflection.a.b(OkHttpClient.class), null)).b();
                TimeUnit timeUnit = TimeUnit.MINUTES;
                httpClientBuilder.b(1L, timeUnit);
                httpClientBuilder.d(1L, timeUnit);
                httpClientBuilder.c(1L, timeUnit);
                // Both interceptors are requested as Interceptor and told apart only by qualifier,
                // so authInterceptorKey and serviceIdInterceptorKey must stay distinct. Both are
                // added before RequestInterceptor.
                httpClientBuilder.a((Interceptor) single.b(null, Reflection.a.b(Interceptor.class), ScopeKey.authInterceptorKey));
                httpClientBuilder.a((Interceptor) single.b(null, Reflection.a.b(Interceptor.class), ServiceInterceptorKeys.serviceIdInterceptorKey));
                httpClientBuilder.a(new RequestInterceptor());

                // The client takes the builder's settings at construction, so builder calls after
                // this line would not reach httpClient.
                OkHttpClient httpClient = new OkHttpClient(httpClientBuilder);
                // This API uses its own Gson with DateDeserializer registered for Date, not the
                // shared Gson binding that cases 4 and 9 receive.
                Gson build = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                EndPointEnv environment = EndPointEnv2.current;
                String baseUrl;
                // Only DEVELOPMENT selects the dev host. Every other EndPointEnv value, including
                // any added later, falls to the default host.
                switch (environment) {
                    case DEVELOPMENT:
                        baseUrl = "https://dev.tvservice.example/npvr/v1/";
                        break;
                    default:
                        baseUrl = "https://secure.tvservice.example/npvr/v1/";
                        break;
                }
                retrofitBuilder.b(baseUrl);
                retrofitBuilder.a(GsonConverterFactory.c(build));
                ApiCallAdapterFactory callAdapterFactory = new ApiCallAdapterFactory();
                retrofitBuilder.e.add(callAdapterFactory);
                retrofitBuilder.b = httpClient;
                Object b = retrofitBuilder.c().b(NpvrApiService.class);
                Intrinsics.e("create(...)", b);

                // RecordingRepository3 combines two sources: RecordingsRepository over the
                // Retrofit API built above, and RecordingRepository over the RecordingService
                // binding.
                return new RecordingRepository3(
                        new RecordingsRepository((NpvrApiService) b),
                        new RecordingRepository(
                                (RecordingService) single.b(null, Reflection.a.b(RecordingService.class), null),
                                (TimeProvider) single.b(null, Reflection.a.b(TimeProvider.class), null)
                        ),
                        (DurationFormatter) single.b(null, Reflection.a.b(DurationFormatter.class), null),
                        (AppLogger) single.b(null, Reflection.a.b(AppLogger.class), null),
                        (AccountSource) single.b(null, Reflection.a.b(AccountSource.class), null)
                );
            }
            case 13: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = PlayerModule.defaultProvider;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                return new RecordingUseCase(
                        (RecordingRepository3) factory.b(null, Reflection.a.b(RecordingRepository3.class), null),
                        (UserInfoProvider) factory.b(null, Reflection.a.b(UserInfoProvider.class), null)
                );
            }
            case 14: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = PlayerModule.defaultProvider;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                return new dk.torletro.ott.leanback.player.PlayerLauncher();
            }
            case 15: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = PlayerModule.defaultProvider;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                return new PlayerComponent();
            }
            case 16:
                // This case is built entirely by DrmModule.createDrmClientRepo, which receives
                // both raw arguments unchecked here.
                return DrmModule.createDrmClientRepo((Scope) o, (ParametersHolder) o1);
            case 17: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = ModuleHolderB.module;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                FeatureStore featureStore = (FeatureStore) factory.b(null, Reflection.a.b(FeatureStore.class), null);
                ConfigRepository configRepository = (ConfigRepository) factory.b(null, Reflection.a.b(ConfigRepository.class), null);
                // Arguments go in the reverse of the order obtained: configRepository first, then
                // featureStore.
                return new dk.soltanex.features.RemoteFeatureFlagsRefresher(configRepository, featureStore);
            }
            case 18: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = StateModule.module;
                Intrinsics.f("$this$single", single);
                Intrinsics.f("it", it);

                return new StateStore();
            }
            case 19: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                KoinQualifier koinQualifier = ServiceInterceptorKeys.serviceIdInterceptorKey;
                Intrinsics.f("$this$single", single);
                Intrinsics.f("it", it);
                // The second argument is a ProviderLambda holding the scope itself, not an
                // instance obtained from it.
                return new SubscriptionsRepositoryImpl(
                        (RenderStateStore) single.b(null, Reflection.a.b(RenderStateStore.class), null),
                        new ProviderLambda(4, single)
                );
            }
            case 20: {
                Scope viewModel = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = SynopsisModule.module;
                Intrinsics.f("$this$viewModel", viewModel);
                Intrinsics.f("it", it);
                return new EventStateHolder(
                        (EventInteractor) viewModel.b(null, Reflection.a.b(EventInteractor.class), null)
                );
            }
            case 21: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = SynopsisModule.module;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                KoinQualifier koinQualifier = Qualifiers.standard;
                // Uses the same Qualifiers.standard provider as cases 2 and 23, unlike the
                // search-qualified one in case 11.
                return new RecordingAssetUseCase(
                        (ContentBingeProvider) factory.b(null, Reflection.a.b(ContentBingeProvider.class), koinQualifier),
                        (RecordingRepository3) factory.b(null, Reflection.a.b(RecordingRepository3.class), null)
                );
            }
            case 22: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = SynopsisModule.module;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                return new ProgressCalculator(
                        (TimeProvider) factory.b(null, Reflection.a.b(TimeProvider.class), null),
                        (dk.soltanex.progress.ProgressRepository) factory.b(null, Reflection.a.b(dk.soltanex.progress.ProgressRepository.class), null)
                );
            }
            case 23: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = SynopsisModule.module;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                return new AssetUseCase(
                        (ContentBingeProvider) factory.b(null, Reflection.a.b(ContentBingeProvider.class), Qualifiers.standard)
                );
            }
            case 24: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = MapperModule.module;
                Intrinsics.f("$this$factory", factory);
                Intrinsics.f("it", it);
                return new SynopsisMapper(
                        (Context) factory.b(null, Reflection.a.b(Context.class), null),
                        (ActionButtonMapper) factory.b(null, Reflection.a.b(ActionButtonMapper.class), null),
                        (DurationFormatter) factory.b(null, Reflection.a.b(DurationFormatter.class), null),
                        (ProgressCalculator) factory.b(null, Reflection.a.b(ProgressCalculator.class), null)
                );
            }
            case 25: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                ModuleDefinition moduleDefinition = TrackingModule.module;
                Intrinsics.f("$this$single", single);
                Intrinsics.f("it", it);
                return new MixpanelPlaybackTracker(
                        ContextExtensions.u(single),
                        (AnalyticsClient) single.b(null, Reflection.a.b(AnalyticsClient.class), null)
                );
            }
            default: {
                // Counts thread context elements while folding a coroutine context.
                CoroutineContext.Element element = (CoroutineContext.Element) o1;
                // Only ThreadContextElement entries change the accumulator; any other element
                // returns o unchanged. A non-Integer accumulator counts as 1, so the first match
                // yields 2, and an accumulator of 3 yields 4. An accumulator of 0 returns the
                // element itself instead of a count.
                if (element instanceof ThreadContextElement) {
                    int i = 1;
                    Integer num = o instanceof Integer ? (Integer) o : null;
                    if (num != null) {
                        i = num.intValue();
                    }
                    return i == 0 ? element : i + 1;
                }
                return o;
            }
        }
    }
}
