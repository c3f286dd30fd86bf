/*
 * Supplies Koin definition bodies. Each instance is fixed to one index, and invoke treats its two
 * arguments as the resolving Scope and the ParametersHolder, then builds one object for that index
 * from collaborators fetched from the scope by class and, in a few cases, by qualifier. The
 * parameter names checked in each branch show whether it backs a single, factory or viewModel
 * definition, so caching is decided by the module that registers the lambda, not here. The class
 * keeps no state besides the index. Any index outside 0 to 25 runs a coroutine-context fold step
 * instead of a definition.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.soltanex.common.drm.DrmService;
import dk.soltanex.drm.TorletroDrmClientRepo;
import dk.torletro.ott.leanback.api.recordings.DateDeserializer;
import dk.soltanex.npvr.data.api.NpvrApiService;
import dk.soltanex.pref.SecurePreferencesFactory;
import dk.torletro.androidtv.notification.repository.NotificationRepositoryImpl;
import dk.torletro.androidtv.rcu.RcuKeyManager;
import dk.torletro.auth.data.datasource.LoginDataSource;
import dk.torletro.auth.login.LoginMethod;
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
import dk.torletro.ott.leanback.player.usecase.ContentBingeSearchUseCase;
import dk.torletro.ott.leanback.startup.StartupViewModel;
import dk.torletro.subscriptions.SubscriptionsRepositoryImpl;
import dk.torletro.synopsis.domain.EventInteractor;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ThreadContextElement;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;

import org.koin.core.scope.Scope;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModuleDefinition implements Function2<Object, Object, Object> {
    /**
     * Selects the branch of invoke. It is final, so an instance builds the same kind of object for
     * its whole life.
     */
    public final int index;

    public AppModuleDefinition(int index) {
        this.index = index;
    }

    /**
     * Branches 0 to 25, except 16, throw from Intrinsics.checkNotNullParameter before any lookup
     * if Koin passes a null scope or holder. No definition branch reads the ParametersHolder
     * beyond that check, so none of these definitions take runtime parameters.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.index) {
            case 0: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // All three notification stores share this one private preferences file.
                // Renaming the file or either set key below leaves values already written
                // unreachable.
                SharedPreferences notificationPreferences = ModuleExtKt.androidContext(single).getSharedPreferences("NOTIFICATION_SHARED_PREFERENCES", Context.MODE_PRIVATE);
                // The last argument inverts FeatureFlags.isEnabled(): an enabled flag passes false
                // and a disabled flag passes true. The two PersistentSet stores are told apart
                // only by their keys.
                return new NotificationRepositoryImpl(
                        (NotificationRepositoryContract) single.get(Reflection.getOrCreateKotlinClass(NotificationRepositoryContract.class), null, null),
                        new dk.torletro.androidtv.notification.domain.PersistentSet(notificationPreferences, "KEY_NOTIFICATION_SEEN_SET"),
                        new dk.torletro.androidtv.notification.domain.PersistentSet(notificationPreferences, "KEY_TOAST_NOTIFIED_SET"),
                        new NotificationToastStore(notificationPreferences),
                        !((FeatureFlags) single.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null)).isEnabled()
                );
            }
            case 1: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = RemoteModuleKt.getRemoteModule();
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Built with no collaborators, so nothing is resolved from the scope.
                return new RcuKeyManager();
            }
            case 2: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = HomeModuleKt.getHomeModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                Qualifier koinQualifier = AppQualifiers.INSTANCE.getBingeKey();
                // Only the CoroutineDispatcher is requested with a qualifier,
                // AppQualifiers.INSTANCE.getBingeKey(); every other dependency in this case uses none.
                CoroutineDispatcher contentBingeProvider = (CoroutineDispatcher) factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), koinQualifier, null);
                // Uses the Android context given to the Koin application, which throws if Koin was
                // started without one; case 24 instead asks the scope for a Context by class.
                Context context = ModuleExtKt.androidContext(factory);
                FeatureFlags featureFlags = (FeatureFlags) factory.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null);
                CatalogRepository catalogRepository = (CatalogRepository) factory.get(Reflection.getOrCreateKotlinClass(CatalogRepository.class), null, null);
                TokenSource tokenSource = (TokenSource) factory.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null);
                NavigationRepository navigationRepository = (NavigationRepository) factory.get(Reflection.getOrCreateKotlinClass(NavigationRepository.class), null, null);
                NotificationSource notificationSource = (NotificationSource) factory.get(Reflection.getOrCreateKotlinClass(NotificationSource.class), null, null);
                AccountRepository accountSource = (AccountRepository) factory.get(Reflection.getOrCreateKotlinClass(AccountRepository.class), null, null);
                UserInfoProvider userInfoProvider = (UserInfoProvider) factory.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null);
                RentalRepository rentalMovieSource = (RentalRepository) factory.get(Reflection.getOrCreateKotlinClass(RentalRepository.class), null, null);
                ChannelSource channelSource = (ChannelSource) factory.get(Reflection.getOrCreateKotlinClass(ChannelSource.class), null, null);
                FeatureStore featureStore = (FeatureStore) factory.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null);
                ChannelShopSource channelShopSource = (ChannelShopSource) factory.get(Reflection.getOrCreateKotlinClass(ChannelShopSource.class), null, null);
                RenderController renderController = (RenderController) factory.get(Reflection.getOrCreateKotlinClass(RenderController.class), null, null);
                SidebarTypeState sidebarTypeState = (SidebarTypeState) factory.get(Reflection.getOrCreateKotlinClass(SidebarTypeState.class), null, null);
                // Arguments follow the constructor order, not the lookup order.
                // navigationRepository is resolved right after tokenSource but passed thirteenth,
                // between channelShopSource and renderController. Every call resolves all fifteen
                // collaborators again before construction.
                return new dk.torletro.androidtv.sidebar.domain.usecase.LoadViewStateUseCase(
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
                Qualifier koinQualifier = LoginMethod.DELEGATED;
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // The four collaborators are passed in the order they were fetched. The local
                // names differ from the resolved types, so go by the types when changing this
                // constructor call.
                DelegatedLoginConfig loginStateStore = (DelegatedLoginConfig) factory.get(Reflection.getOrCreateKotlinClass(DelegatedLoginConfig.class), null, null);
                DelegatedLoginHelper authClient = (DelegatedLoginHelper) factory.get(Reflection.getOrCreateKotlinClass(DelegatedLoginHelper.class), null, null);
                LoginDataSource loginDataSource = (LoginDataSource) factory.get(Reflection.getOrCreateKotlinClass(LoginDataSource.class), null, null);
                DelegatedLoginContract delegatedLoginContract = (DelegatedLoginContract) factory.get(Reflection.getOrCreateKotlinClass(DelegatedLoginContract.class), null, null);
                EndPointEnv environment = EndPointEnv2.current;
                environment.ordinal();
                return new DelegatedLoginExecutor(loginStateStore, authClient, loginDataSource, delegatedLoginContract);
            }
            case 4: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = PurchaseModuleKt.getPurchaseModule();
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Resolved from the scope but not passed to the repository.
                ChannelShopRemoteDataSource channelShopClient = (ChannelShopRemoteDataSource) single.get(Reflection.getOrCreateKotlinClass(ChannelShopRemoteDataSource.class), null, null);
                TokenSource tokenSource = (TokenSource) single.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null);
                ChannelShopRemoteDataSource channelShopApi = (ChannelShopRemoteDataSource) single.get(Reflection.getOrCreateKotlinClass(ChannelShopRemoteDataSource.class), null, null);
                CatalogRepository catalogRepository = (CatalogRepository) single.get(Reflection.getOrCreateKotlinClass(CatalogRepository.class), null, null);
                FeatureStore featureStore = (FeatureStore) single.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null);
                Gson gson = (Gson) single.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
                // The third argument is the fixed string "005171" rather than a resolved value, so
                // changing it needs a code change. The Gson passed here is the shared unqualified
                // instance, not the date-aware one built locally in case 12.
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
                Module moduleDefinition = DiagnosticsModuleKt.getDiagnosticsModule();
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Wraps the ConnectivityManager resolved by class; case 16 resolves the same type.
                return new ConnectivityListenerImpl(
                        (ConnectivityManager) single.get(Reflection.getOrCreateKotlinClass(ConnectivityManager.class), null, null)
                );
            }
            case 6: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = HomeModuleKt.getHomeModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Adapts the NavigationService resolved by class into the navigation data source.
                return new NavigationDataSourceImpl(
                        (NavigationService) factory.get(Reflection.getOrCreateKotlinClass(NavigationService.class), null, null)
                );
            }
            case 7: {
                Scope viewModel = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Qualifier koinQualifier = ApplicationModule.INSTANCE.getCacheDirectoryKey();
                Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
                Intrinsics.checkNotNullParameter(it, "it");
                dk.soltanex.features.FeatureFlagsUpdateManager featureFlagsUpdateManager = (dk.soltanex.features.FeatureFlagsUpdateManager) viewModel.get(Reflection.getOrCreateKotlinClass(dk.soltanex.features.FeatureFlagsUpdateManager.class), null, null);
                LoadUserDataUseCase loadUserDataUseCase = (LoadUserDataUseCase) viewModel.get(Reflection.getOrCreateKotlinClass(LoadUserDataUseCase.class), null, null);
                TokenSource tokenSource = (TokenSource) viewModel.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null);
                OdpClient odpClient = (OdpClient) viewModel.get(Reflection.getOrCreateKotlinClass(OdpClient.class), null, null);
                dk.torletro.connectivity.ConnectivityListener connectivityListener = (dk.torletro.connectivity.ConnectivityListener) viewModel.get(Reflection.getOrCreateKotlinClass(dk.torletro.connectivity.ConnectivityListener.class), null, null);
                Settings2 accountSource = (Settings2) viewModel.get(Reflection.getOrCreateKotlinClass(Settings2.class), null, null);
                // connectivityListener is resolved fifth but passed last, and the Settings2 held
                // in accountSource goes fifth. Keep this order in step with the StartupViewModel
                // constructor. The OdpClient requested here is the type that case 9 builds.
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
                Qualifier koinQualifier = ApplicationModule.INSTANCE.getCacheDirectoryKey();
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Only the preferences returned by getPreferences leave this branch; the factory
                // object is not kept.
                return new SecurePreferencesFactory(
                        ModuleExtKt.androidContext(single)
                ).getPreferences();
            }
            case 9: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Qualifier koinQualifier = ApplicationModule.INSTANCE.getCacheDirectoryKey();
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // All five collaborators are resolved by class with no qualifier, including the
                // shared Gson also used by case 4.
                return new OdpClient(
                        (Gson) single.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null),
                        (OdpDataSource) single.get(Reflection.getOrCreateKotlinClass(OdpDataSource.class), null, null),
                        (UserInfoProvider) single.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null),
                        (TokenSource) single.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null),
                        (NavigationRepository) single.get(Reflection.getOrCreateKotlinClass(NavigationRepository.class), null, null)
                );
            }
            case 10: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Wraps the LookupRepository resolved by class.
                return new LookupUseCase((LookupRepository) factory.get(Reflection.getOrCreateKotlinClass(LookupRepository.class), null, null));
            }
            case 11: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // AppQualifiers.INSTANCE.getBingeKey() is passed here, while cases 2, 21 and 23 pass
                // AppQualifiers.INSTANCE.getBingeKey(), so this use case gets a differently qualified
                // CoroutineDispatcher.
                return new ContentBingeSearchUseCase(
                        (CoroutineDispatcher) factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null),
                        (AssetRepository) factory.get(Reflection.getOrCreateKotlinClass(AssetRepository.class), null, null)
                );
            }
            case 12: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = RecordingsModuleKt.getRecordingsModule();
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");

                // newBuilder starts from the shared client's configuration, so its interceptors,
                // connection pool and dispatcher carry over. The changes below apply only to this
                // derived client, and the base client stays unchanged.
                OkHttpClient.Builder httpClientBuilder = ((OkHttpClient) single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null)).newBuilder();
                TimeUnit timeUnit = TimeUnit.MINUTES;
                // Connect, read and write timeouts are each set to one minute, replacing the
                // values inherited from the base client.
                httpClientBuilder.connectTimeout(1L, timeUnit);
                httpClientBuilder.readTimeout(1L, timeUnit);
                httpClientBuilder.writeTimeout(1L, timeUnit);
                // Application interceptors run in the order added, after any the base client
                // already had: the authInterceptor first, then SERVICE_ID_INTERCEPTOR, then a new
                // RequestInterceptor. Each named lookup throws if no Interceptor is bound under
                // that qualifier.
                httpClientBuilder.addInterceptor((Interceptor) single.get(Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("authInterceptor"), null));
                httpClientBuilder.addInterceptor((Interceptor) single.get(Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("SERVICE_ID_INTERCEPTOR"), null));
                httpClientBuilder.addInterceptor(new RequestInterceptor());

                OkHttpClient httpClient = httpClientBuilder.build();
                // A local Gson that parses Date fields with DateDeserializer is used only for this
                // Retrofit instance; the shared Gson in the scope is not changed.
                Gson build = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                EndPointEnv environment = EndPointEnv2.current;
                String baseUrl;
                // Only DEVELOPMENT selects the development base URL, and every other environment
                // falls to the production one. Retrofit requires a base URL ending in a slash,
                // which both values keep.
                switch (environment) {
                    case DEVELOPMENT:
                        baseUrl = "https://dev.tvservice.example/npvr/v1/";
                        break;
                    default:
                        baseUrl = "https://secure.tvservice.example/npvr/v1/";
                        break;
                }
                retrofitBuilder.baseUrl(baseUrl);
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(build));
                // The RxJava 2 adapter lets NpvrApiService methods return RxJava types.
                RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
                retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
                retrofitBuilder.client(httpClient);
                // create returns a runtime proxy for NpvrApiService. It is typed Object here and
                // cast when it is passed on.
                Object b = retrofitBuilder.build().create(NpvrApiService.class);
                Intrinsics.checkNotNullExpressionValue(b, "create(...)");

                // Combines the remote recordings source, which runs over the derived client, with
                // a RecordingRepository built from RecordingService and TimeProvider. A Scheduler,
                // a Logger3 and a Settings2 are resolved by class.
                return new RecordingRepository3(
                        new RecordingsRepository((NpvrApiService) b),
                        new RecordingRepository(
                                (RecordingService) single.get(Reflection.getOrCreateKotlinClass(RecordingService.class), null, null),
                                (TimeProvider) single.get(Reflection.getOrCreateKotlinClass(TimeProvider.class), null, null)
                        ),
                        (Scheduler) single.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null),
                        (Logger3) single.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null),
                        (Settings2) single.get(Reflection.getOrCreateKotlinClass(Settings2.class), null, null)
                );
            }
            case 13: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Consumes RecordingRepository3, the type that case 12 builds, together with the
                // UserInfoProvider.
                return new RecordingUseCase(
                        (RecordingRepository3) factory.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null),
                        (UserInfoProvider) factory.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null)
                );
            }
            case 14: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Takes no dependencies; each call returns a new launcher.
                return new dk.torletro.ott.leanback.player.PlayerLauncher();
            }
            case 15: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Returns a new anonymous PlayerComponent with an empty body on each call, so only
                // the members it inherits apply.
                return new dk.torletro.play.player.PlayerComponent() {};
            }
            case 16:
                // This case is built entirely by DrmModule.createDrmClientRepo, which receives
                // both raw arguments unchecked here.
                // No createDrmClientRepo is built; the DRM module (drmModule) builds the repository so.
                return new TorletroDrmClientRepo(
                        (DeviceInfo) ((Scope) o).get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null),
                        (DeviceApi) ((Scope) o).get(Reflection.getOrCreateKotlinClass(DeviceApi.class), null, null),
                        (DrmService) ((Scope) o).get(Reflection.getOrCreateKotlinClass(DrmService.class), null, null),
                        (FeatureToggles) ((Scope) o).get(Reflection.getOrCreateKotlinClass(FeatureToggles.class), null, null),
                        (SharedPreferences) ((Scope) o).get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null),
                        throwable -> {
                            // Unit.INSTANCE is returned because the callback is a Kotlin function
                            // that returns Unit.
                            CrashReporter2.Companion.e(throwable);
                            return Unit.INSTANCE;
                        },
                        (ConnectivityManager) ((Scope) o).get(Reflection.getOrCreateKotlinClass(ConnectivityManager.class), null, null)
                );
            case 17: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = FeatureFlagsModuleKt.getFeatureFlagsModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                FeatureStore featureStore = (FeatureStore) factory.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null);
                ConfigRepository configRepository = (ConfigRepository) factory.get(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, null);
                // featureStore is resolved first but passed second, because the constructor takes
                // configRepository first.
                return new dk.soltanex.features.RemoteFeatureFlagsRefresher(configRepository, featureStore);
            }
            case 18: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = HomeModuleKt.getHomeModule();
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");

                // A StateStore with no collaborators.
                return new StateStore();
            }
            case 19: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Qualifier koinQualifier = QualifierKt.named("SERVICE_ID_INTERCEPTOR");
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // The second argument is a ProviderLambda built from index 4 and this same scope.
                // It is handed over in place of an object resolved now.
                return new SubscriptionsRepositoryImpl(
                        (RenderStateStore) single.get(Reflection.getOrCreateKotlinClass(RenderStateStore.class), null, null),
                        new ProviderLambda(4, single)
                );
            }
            case 20: {
                Scope viewModel = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
                Intrinsics.checkNotNullParameter(it, "it");
                // Wraps the EventInteractor resolved from the viewModel scope.
                return new EventStateHolder(
                        (EventInteractor) viewModel.get(Reflection.getOrCreateKotlinClass(EventInteractor.class), null, null)
                );
            }
            case 21: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                Qualifier koinQualifier = AppQualifiers.INSTANCE.getBingeKey();
                // Uses the same AppQualifiers.INSTANCE.getBingeKey() provider as cases 2 and 23, unlike the
                // search-qualified one in case 11.
                return new RecordingAssetUseCase(
                        (CoroutineDispatcher) factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), koinQualifier, null),
                        (RecordingRepository3) factory.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null)
                );
            }
            case 22: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Case 24 resolves ProgressCalculator by class, which is the type built here.
                return new ProgressCalculator(
                        (TimeProvider) factory.get(Reflection.getOrCreateKotlinClass(TimeProvider.class), null, null),
                        (dk.soltanex.progress.ProgressRepository) factory.get(Reflection.getOrCreateKotlinClass(dk.soltanex.progress.ProgressRepository.class), null, null)
                );
            }
            case 23: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Takes only the qualified CoroutineDispatcher.
                return new AssetUseCase(
                        (CoroutineDispatcher) factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null)
                );
            }
            case 24: {
                Scope factory = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Context comes from a by-class lookup rather than androidContext, so the scope
                // needs a Context binding. ProgressCalculator is the type that case 22 builds.
                return new SynopsisMapper(
                        (Context) factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                        (ActionButtonMapper) factory.get(Reflection.getOrCreateKotlinClass(ActionButtonMapper.class), null, null),
                        (ContentDateLabelMapper) factory.get(Reflection.getOrCreateKotlinClass(ContentDateLabelMapper.class), null, null),
                        (ProgressCalculator) factory.get(Reflection.getOrCreateKotlinClass(ProgressCalculator.class), null, null)
                );
            }
            case 25: {
                Scope single = (Scope) o;
                ParametersHolder it = (ParametersHolder) o1;
                Module moduleDefinition = TrackingModuleKt.getTrackingModule();
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Builds the playback tracker from the Koin Android context and the
                // AnalyticsTracker resolved by class.
                return new MixpanelPlaybackTracker(
                        ModuleExtKt.androidContext(single),
                        (AnalyticsTracker) single.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null)
                );
            }
            default: {
                // Counts thread context elements while folding a coroutine context.
                CoroutineContext.Element element = (CoroutineContext.Element) o1;
                // Worked cases: with accumulator 0, the first ThreadContextElement is returned as
                // itself; with accumulator 2, the result is 3. A non-Integer accumulator, such as
                // an element returned earlier, counts as 1 and gives 2.
                if (element instanceof ThreadContextElement) {
                    int i = 1;
                    Integer num = o instanceof Integer ? (Integer) o : null;
                    if (num != null) {
                        i = num.intValue();
                    }
                    return i == 0 ? element : i + 1;
                }
                // Elements that are not ThreadContextElement leave the accumulator unchanged.
                return o;
            }
        }
    }
}
