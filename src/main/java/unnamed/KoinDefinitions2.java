/*
 * Builds Koin definition bodies through one Function2 over a Scope and a ParametersHolder. The int
 * given at construction picks the definition, and invoke builds and returns that object each time
 * Koin calls it. Most branches resolve their dependencies from the scope by class, some under the
 * bingeKey qualifier or the "baseUrl" name. They then construct repositories, use cases, a view
 * model, Retrofit services or HTTP clients. One branch instead reads a runtime parameter and
 * throws when it is absent.
 */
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
import dk.torletro.channelshop.data.remote.ChannelShopDataSourceImpl;
import dk.torletro.channelshop.data.remote.ChannelShopService;
import dk.torletro.device.api.data.DeviceApiService;
import dk.torletro.fallback.data.FallbackRepositoryImpl;
import dk.torletro.ott.leanback.api.odp.interceptor.OdpClientInterceptor;
import dk.torletro.ott.leanback.api.recordings.DateDeserializer;
import dk.torletro.ott.leanback.browse.watchnext.PlayerWatchNextUtil;
import dk.torletro.ott.leanback.core.app.di.ApplicationModule;
import dk.torletro.ott.leanback.core.app.di.LogoutAction;
import dk.torletro.ott.leanback.core.usecase.FetchProgramsForSeriesUseCase;
import dk.torletro.ott.leanback.player.delegates.ExceptionDelegate;
import dk.torletro.ott.leanback.player.usecase.ReportLiveTvPlaybackUseCase;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.error.DefinitionParameterException;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/* Koin definitions merged into one class; definitionId selects which one is built. */
public final class KoinDefinitions2 implements Function2<Object, Object, Object> {
    /**
     * Picks the branch in invoke. Values 0 to 28 have their own case, and any other value,
     * negative ones included, falls through to the default branch, which builds a
     * ContinueWatchingSource.
     */
    public final int definitionId;

    public KoinDefinitions2(int i) {
        this.definitionId = i;
    }

    /**
     * Every branch casts obj to Scope and obj2 to ParametersHolder and then null-checks both, so a
     * null argument throws before anything is resolved. Each get resolves by Kotlin class, an
     * optional qualifier and no parameters, and fails if Koin has no matching definition. The
     * order of the get calls is therefore the order in which dependencies not yet built get
     * created.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object result;
        switch (this.definitionId) {
            case 0: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                OdpAssetService service = (OdpAssetService) $this$factory.get(Reflection.getOrCreateKotlinClass(OdpAssetService.class), null, null);
                // The context comes from Koin's registered Android context rather than a get call,
                // and this throws if Koin was started without one. It is fetched second but passed
                // last to the constructor.
                Context context = ModuleExtKt.androidContext($this$factory);
                RecordingRepository3 recordingRepository = (RecordingRepository3) $this$factory.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null);
                result = new OdpAssetMetadataSource(service, recordingRepository, context);
                break;
            }
            case 1: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = ConfigurationModuleKt.getConfigurationModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // The four dependencies are resolved left to right in constructor order: row
                // fetcher, shortcuts remote source, navigation repository, user info provider.
                result = new ShortcutsRepositoryImpl((RowCollectionFetcher) $this$single.get(Reflection.getOrCreateKotlinClass(RowCollectionFetcher.class), null, null), (ShortcutsRemoteDataSource) $this$single.get(Reflection.getOrCreateKotlinClass(ShortcutsRemoteDataSource.class), null, null), (NavigationRepository) $this$single.get(Reflection.getOrCreateKotlinClass(NavigationRepository.class), null, null), (UserInfoProvider) $this$single.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null));
                break;
            }
            case 2: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = NotificationsModuleKt.getNotificationsModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Hands out whatever notificationDao returns on the resolved NotificationDatabase
                // instead of constructing a DAO, while the database itself comes from its own
                // definition.
                result = ((NotificationDatabase) $this$factory.get(Reflection.getOrCreateKotlinClass(NotificationDatabase.class), null, null)).notificationDao();
                break;
            }
            case 3: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = RemoteModuleKt.getRemoteModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Six dependencies are resolved in constructor order, and if any one is missing
                // the handler is never constructed.
                result = new RcuChannelToPlayerHandlerImpl((PlaybackControls) $this$single.get(Reflection.getOrCreateKotlinClass(PlaybackControls.class), null, null), (ChannelPackageLauncher) $this$single.get(Reflection.getOrCreateKotlinClass(ChannelPackageLauncher.class), null, null), (ChannelPackagesRepository) $this$single.get(Reflection.getOrCreateKotlinClass(ChannelPackagesRepository.class), null, null), (Settings2) $this$single.get(Reflection.getOrCreateKotlinClass(Settings2.class), null, null), (TokenSource) $this$single.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null), (SidebarTypeState) $this$single.get(Reflection.getOrCreateKotlinClass(SidebarTypeState.class), null, null));
                break;
            }
            case 4: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = HomeModuleKt.getHomeModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                Qualifier qualifier = AppQualifiers.INSTANCE.getBingeKey();
                // The bodies' primary and secondary dispatcher qualifiers are both bingeKey in the
                // module values (cases 11, 16, 19, 28 and the default branch ask under it too).
                CoroutineDispatcher bingeProvider = (CoroutineDispatcher) $this$factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), qualifier, null);
                // Resolved after the dispatcher, with no qualifier, and passed second to the use
                // case.
                NotificationSource notificationSource = (NotificationSource) $this$factory.get(Reflection.getOrCreateKotlinClass(NotificationSource.class), null, null);
                result = new NotificationSeenUseCase(bingeProvider, notificationSource);
                break;
            }
            case 5: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = UpdateModuleKt.getUpdateModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                Object supportInfo;
                // The flag is read on every build of this branch, so a change in FeatureFlags only
                // affects later resolutions. When the flag is off, Context and Gson are never
                // resolved, so this branch still succeeds without them.
                if (((FeatureFlags) $this$factory.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null)).isEnabled()) {
                    // Context is resolved here as an ordinary bean by class, not through
                    // androidContext as in the first branch. A new AesCipher is created for every
                    // AvailableSupportInfo.
                    supportInfo = new AvailableSupportInfo((Context) $this$factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), new AesCipher(), (Gson) $this$factory.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
                } else {
                    supportInfo = new SupportInfoHolder.UnavailableSupportInfo();
                }
                result = supportInfo;
                break;
            }
            case 6: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module qualifier = HomeModuleKt.getHomeModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Needs nothing from the scope, and every call to this branch returns a new
                // StateCache.
                result = new StateCache();
                break;
            }
            case 7: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module qualifier = HomeModuleKt.getHomeModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Like the StateCache branch, takes no dependencies and returns a new instance per
                // call.
                result = new ConfigCache();
                break;
            }
            case 8: {
                Scope $this$viewModel = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = LoginModuleKt.getLoginModule();
                Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
                Intrinsics.checkNotNullParameter(it, "it");
                TokenSource tokenSource = (TokenSource) $this$viewModel.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null);
                LoginMethod loginMethod = LoginMethod.DELEGATED;
                // The DELEGATED login method is passed as the qualifier, so among the
                // TokenProvider definitions the one registered under that constant is returned.
                // Without such a definition, resolution throws.
                TokenProvider tokenProvider = (TokenProvider) $this$viewModel.get(Reflection.getOrCreateKotlinClass(TokenProvider.class), loginMethod, null);
                EndPointEnv endPointEnv = EndPointEnv2.current;
                endPointEnv.ordinal();
                Logger3 logger = (Logger3) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null);
                // Only the token source, the delegated token provider and the logger reach the
                // view model; the endpoint environment read above is not passed on.
                result = new DelegatedLoginViewModel(tokenSource, tokenProvider, logger);
                break;
            }
            case 9: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = PurchaseModuleKt.getPurchaseModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // No class of the body's ClientKeyProvider or ApiKeyInterceptor is built; the app's
                // API-key interceptor (OdpClientInterceptor) carries its key itself.
                OdpClientInterceptor apiKeyInterceptor = new OdpClientInterceptor();
                // newBuilder starts from the shared client's settings and interceptors, but the
                // client built from it is a separate instance. The shared OkHttpClient therefore
                // gains neither the extra interceptor nor the timeout set here.
                OkHttpClient.Builder httpClientConfigBuilder = ((OkHttpClient) $this$single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null)).newBuilder();
                // Appended after any interceptors copied from the shared client, so it runs after
                // them on every channel-shop request.
                httpClientConfigBuilder.addInterceptor(apiKeyInterceptor);
                TimeUnit unit = TimeUnit.SECONDS;
                Intrinsics.checkNotNullParameter(unit, "unit");
                // This sets a read timeout of six seconds. The connect and write timeouts are left as
                // the fetched config had them.
                httpClientConfigBuilder.readTimeout(6L, unit);
                OkHttpClient httpClientConfig = httpClientConfigBuilder.build();
                Retrofit retrofit = (Retrofit) $this$single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
                // The shared Retrofit is copied the same way: its converters and call adapters
                // stay, while the base URL and client set below replace its own.
                Retrofit.Builder newBuilder = retrofit.newBuilder();
                EndPointEnv endPointEnv = EndPointEnv2.current;
                String str;
                // Only DEVELOPMENT maps to the dev host. Any other environment value selects the
                // prod host, including a value added to the enum later.
                switch (endPointEnv) {
                    case DEVELOPMENT:
                        str = "https://dev.api.example";
                        break;
                    default:
                        str = "https://prod.api.example";
                        break;
                }
                newBuilder.baseUrl(str);
                newBuilder.client(httpClientConfig);
                // The service comes from the copied builder, so only ChannelShopService calls
                // carry the added interceptor and the six-second read timeout.
                ChannelShopService service = newBuilder.build().create(ChannelShopService.class);
                result = new ChannelShopDataSourceImpl(service);
                break;
            }
            case 10: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = DeviceModuleKt.getDeviceModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Unlike the channel-shop branch, the shared Retrofit is used as it is, so the
                // device API shares its base URL and client. The null check that follows guards
                // the platform-typed result of create.
                Object create = ((Retrofit) $this$single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(DeviceApiService.class);
                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                result = (DeviceApiService) create;
                break;
            }
            case 11: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = DiagnosticsModuleKt.getDiagnosticsModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                Qualifier qualifier = AppQualifiers.INSTANCE.getBingeKey();
                // The secondary qualifier, bingeKey like the primary one (case 4).
                CoroutineDispatcher bingeProvider = (CoroutineDispatcher) $this$single.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), qualifier, null);
                // Resolved without a qualifier after the dispatcher, and both go to the repository
                // in that order.
                FallbackDataSource statusSource = (FallbackDataSource) $this$single.get(Reflection.getOrCreateKotlinClass(FallbackDataSource.class), null, null);
                result = new FallbackRepositoryImpl(bingeProvider, statusSource);
                break;
            }
            case 12: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Module qualifier = ApplicationModule.INSTANCE.getApplicationModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(params, "params");
                // Looks among the definition parameters for a value of type Activity. The lookup
                // is by type, so the Activity may sit at any position among the parameters passed
                // in.
                Object activity = params.getOrNull(Reflection.getOrCreateKotlinClass(Activity.class));
                if (activity == null) {
                    // With no Activity, this throws DefinitionParameterException with a message
                    // such as "No value found for type 'android.app.Activity'". Every request for
                    // this definition must therefore supply the Activity, for example through
                    // parametersOf.
                    throw sneakyThrow(new DefinitionParameterException("No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(Activity.class)) + '\''));
                }
                result = new ActivityNavigator((Activity) activity);
                break;
            }
            case 13: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module qualifier = ApplicationModule.INSTANCE.getApplicationModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Receives the resolving scope itself instead of resolved dependencies, so
                // LogoutAction keeps a reference to the scope that built it.
                result = new LogoutAction($this$factory);
                break;
            }
            case 14: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module qualifier = ApplicationModule.INSTANCE.getApplicationModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Takes nothing from the scope.
                result = new ApplicationModule.PolicyProvider();
                break;
            }
            case 15: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = EpgModuleKt.getEpgModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Wraps the resolved UserInfoProvider, which is looked up once per build of this
                // branch.
                result = new UserInfoSource((UserInfoProvider) $this$single.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null));
                break;
            }
            case 16: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = EpgModuleKt.getEpgModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                Qualifier qualifier = AppQualifiers.INSTANCE.getBingeKey();
                CoroutineDispatcher bingeProvider = (CoroutineDispatcher) $this$factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), qualifier, null);
                ChannelScheduler channelScheduler = (ChannelScheduler) $this$factory.get(Reflection.getOrCreateKotlinClass(ChannelScheduler.class), null, null);
                // The dispatcher and the channel scheduler go to the use case in the order they
                // were resolved.
                result = new FetchProgramsForSeriesUseCase(bingeProvider, channelScheduler);
                break;
            }
            case 17: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = NetworkModuleKt.getNetworkModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Gson.newBuilder starts from the shared instance's configuration. This Retrofit
                // thus gets the shared settings plus DateDeserializer for Date fields, while the
                // shared Gson itself stays without that adapter.
                Gson gson = ((Gson) $this$single.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null)).newBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                // No ResponseConverterFactory is built; the ODP calls are RxJava2 (as networkModule has them).
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                builder.client((OkHttpClient) $this$single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null));
                // The base URL is the String registered under the name baseUrl. Retrofit rejects a
                // URL whose path does not end with a slash, so a bad or missing value makes this
                // branch throw when it is built.
                builder.baseUrl((String) $this$single.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("baseUrl"), null));
                // build needs the base URL set just above. The converter and call adapter then
                // apply to every service this Retrofit creates.
                result = builder.build();
                break;
            }
            case 18: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = RecordingsModuleKt.getRecordingsModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Hands out the cache DAO of the resolved NpvrDatabase, as the notification branch
                // does with its own DAO.
                result = ((NpvrDatabase) $this$factory.get(Reflection.getOrCreateKotlinClass(NpvrDatabase.class), null, null)).getCacheDao();
                break;
            }
            case 19: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                Qualifier qualifier = AppQualifiers.INSTANCE.getBingeKey();
                CoroutineDispatcher bingeProvider = (CoroutineDispatcher) $this$factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), qualifier, null);
                Application application = (Application) $this$factory.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
                Gson gson = (Gson) $this$factory.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
                OkHttpClient httpClientConfig = (OkHttpClient) $this$factory.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null);
                String baseUrl = (String) $this$factory.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("baseUrl"), null);
                // A new StreamUrlClientFactory is made on each build from the shared Gson, the
                // baseUrl string and the shared OkHttpClient. The constructor takes the URL before
                // the client, although they are resolved the other way round.
                StreamUrlClientFactory streamUrlClientFactory = new StreamUrlClientFactory(gson, baseUrl, httpClientConfig);
                UserInfoProvider userInfoProvider = (UserInfoProvider) $this$factory.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null);
                DrmClientRepository drmClientRepository = (DrmClientRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(DrmClientRepository.class), null, null);
                // Five arguments in constructor order; the factory built above is the only one not
                // taken from the scope.
                result = new ReportLiveTvPlaybackUseCase(bingeProvider, application, streamUrlClientFactory, userInfoProvider, drmClientRepository);
                break;
            }
            case 20: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Three dependencies, resolved in constructor order.
                result = new PlayerWatchNextUtil((SdkVersionChecks) $this$factory.get(Reflection.getOrCreateKotlinClass(SdkVersionChecks.class), null, null), (WatchNextRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(WatchNextRepository.class), null, null), (WatchNextItemFactory) $this$factory.get(Reflection.getOrCreateKotlinClass(WatchNextItemFactory.class), null, null));
                break;
            }
            case 21: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // Resources is resolved as a bean by class, so a definition for it must exist, or
                // this branch throws.
                result = new ExceptionDelegate((Resources) $this$factory.get(Reflection.getOrCreateKotlinClass(Resources.class), null, null));
                break;
            }
            case 22: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = SearchModuleKt.getSearchModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                Object create = ((Retrofit) $this$single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(SearchRestApi.class);
                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                // The SearchRestApi is created from the shared Retrofit as it is. The adapter
                // pairs a remote source wrapping that API with the resolved local source.
                result = new SearchSourceAdapter(new SearchRemoteSource((SearchRestApi) create), (SearchLocalSource) $this$single.get(Reflection.getOrCreateKotlinClass(SearchLocalSource.class), null, null));
                break;
            }
            case 23: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = PurchaseModuleKt.getPurchaseModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // Built with no dependencies.
                result = new ChannelShopErrorHolder();
                break;
            }
            case 24: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = FavoritesModuleKt.getFavoritesModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                result = new CollectionHelpers();
                break;
            }
            case 25: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = FavoritesModuleKt.getFavoritesModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                // No FavoritesProvider or RecommendationsHolder class is built; FavoriteSource is
                // the favourites module's single over the FavoriteRepository.
                result = new FavoriteSource((FavoriteRepository) $this$single.get(Reflection.getOrCreateKotlinClass(FavoriteRepository.class), null, null));
                break;
            }
            case 26: {
                Scope $this$single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = TrackingModuleKt.getTrackingModule();
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                Context androidContext = ModuleExtKt.androidContext($this$single);
                // The Android context from Koin, a fixed application id string and false are the
                // only inputs. This throws if Koin has no Android context.
                result = new AndroidSdkNielsen(androidContext, "YOUR_NIELSEN_APP_ID", false);
                break;
            }
            case 27: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module qualifier = NetworkModuleKt.getNetworkModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                // A new builder, not a copy of a shared client, so no interceptor from elsewhere
                // applies. Each call yields a separate OkHttpClient with connect, write and read
                // timeouts of 10 seconds each.
                OkHttpClient.Builder httpClientConfigBuilder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                httpClientConfigBuilder.connectTimeout(10L, unit);
                httpClientConfigBuilder.writeTimeout(10L, unit);
                httpClientConfigBuilder.readTimeout(10L, unit);
                result = httpClientConfigBuilder.build();
                break;
            }
            case 28: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                Qualifier qualifier = AppQualifiers.INSTANCE.getBingeKey();
                // The dispatcher resolved under bingeKey is the use case's only input.
                result = new AssetParamsUseCase((CoroutineDispatcher) $this$factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), qualifier, null));
                break;
            }
            default: {
                Scope $this$factory = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                Module module = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it, "it");
                Qualifier qualifier = AppQualifiers.INSTANCE.getBingeKey();
                CoroutineDispatcher bingeProvider = (CoroutineDispatcher) $this$factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), qualifier, null);
                RecordingRepository3 recordingRepository = (RecordingRepository3) $this$factory.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null);
                // Any definitionId outside 0 to 28, such as 29 or -1, lands in this branch. It
                // builds the source from the bingeKey dispatcher and the same recording repository
                // class that the first branch resolves.
                result = new ContinueWatchingSource(bingeProvider, recordingRepository);
                break;
            }
        }
        // Every branch either assigns result or throws, so a value is always returned, typed only
        // as Object.
        return result;
    }

    /**
     * Lets a checked exception leave invoke, which declares none: T is inferred as
     * RuntimeException at the call site and the cast is erased, so the original exception object
     * is thrown unchanged. The RuntimeException return type is never produced; it only lets
     * callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
