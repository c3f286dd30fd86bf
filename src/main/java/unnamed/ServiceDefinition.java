/*
 * Supplies the objects a Koin dependency graph hands out. Each instance is one definition lambda,
 * and the integer fixed at construction decides which object invoke builds. Koin calls invoke with
 * the resolving Scope and the ParametersHolder from the call site. Each branch checks both for
 * null, resolves its collaborators from the scope by class and optional qualifier, reads any
 * call-site values from the parameters, and returns a new or shared object. Some branches build on
 * objects that other definitions place in the scope; the EPG client, for example, derives its HTTP
 * client and Retrofit from the ones the scope resolves. Every throwable raised in a branch leaves
 * invoke as the same object, through a helper that rethrows without wrapping.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.room.Room;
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
import dk.torletro.androidtv.continuewatching.WatchNextItemFactory;
import dk.torletro.androidtv.continuewatching.datasource.AppContinueWatchingDataSource;
import dk.torletro.androidtv.continuewatching.repository.PersistentMap;
import dk.torletro.androidtv.notification.datasource.streamer.LauncherNotificationDataSource;
import dk.torletro.androidtv.rcu.KeyFlowSource;
import dk.torletro.androidtv.rcu.channel.button.ChannelButtonProcessorImpl;
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationOpenActionUseCase;
import dk.torletro.androidtv.tips.TipsOverviewViewModel;
import dk.torletro.auth.TokenInterceptor;
import dk.torletro.auth.data.LoginService;
import dk.torletro.connectivity.ConnectivityListener;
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

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.error.DefinitionParameterException;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;

import retrofit2.Retrofit;

/**
 * Implements Kotlin's Function2 so Koin can call it as a definition lambda taking (Scope,
 * ParametersHolder). Because the type arguments are all Object, the casts inside each branch carry
 * the real types, and an argument of the wrong type fails with ClassCastException.
 */
public final class ServiceDefinition implements Function2<Object, Object, Object> {

    /**
     * Selects the branch of invoke. Values 0 to 28 each pick their own case, and any other value,
     * negative ones included, falls to the default branch, which builds TrackPreferences. The
     * field is final, so one instance always builds the same kind of object.
     */
    public final int definitionId;

    /**
     * No range check is made here, so an id outside 0 to 28 is accepted and later routed to the
     * default branch.
     */
    public ServiceDefinition(int definitionId) {
        this.definitionId = definitionId;
    }

    /**
     * Runs the branch chosen by definitionId. scopeObject must be a Koin Scope and
     * parametersObject a ParametersHolder. Every branch casts both, then calls
     * Intrinsics.checkNotNullParameter, which throws at once if either is null. Lookups call
     * scope.get with a KClass, an optional qualifier and no parameters, and Koin throws if nothing
     * is registered under that class and qualifier.
     */
    @Override
    public final Object invoke(Object scopeObject, Object parametersObject) {
        // The try covers every branch, so any throwable reaches the caller unchanged through
        // rethrow. That includes Koin resolution errors, failed casts and the
        // DefinitionParameterException for a missing Activity.
        try {
            switch (this.definitionId) {
                case 0:
                    Scope scope = (Scope) scopeObject;
                    ParametersHolder parametersHolder = (ParametersHolder) parametersObject;
                    // The second argument of each check is the Kotlin name put into the error
                    // message. The receiver names $this$factory, $this$single and $this$viewModel
                    // show which Koin DSL call each branch came from.
                    Intrinsics.checkNotNullParameter(scope, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder, "it");
                    // The unqualified Retrofit is used here. Case 8 uses a differently
                    // qualified one.
                    Object odpAssetService = ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(OdpAssetService.class);
                    // Retrofit.create returns a proxy that implements the service interface. The
                    // check throws if the call yields null, so the caller never receives null.
                    Intrinsics.checkNotNullExpressionValue(odpAssetService, "create(...)");
                    return (OdpAssetService) odpAssetService;
                case 1:
                    Scope scope2 = (Scope) scopeObject;
                    ParametersHolder parametersHolder2 = (ParametersHolder) parametersObject;
                    Qualifier koinQualifier = AppQualifiers.INSTANCE.getBingeKey();
                    Intrinsics.checkNotNullParameter(scope2, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder2, "it");
                    Module moduleDefaults = ConfigurationModuleKt.getConfigurationModule();
                    // Returns the shared DefaultInstance object itself and reads nothing from the
                    // scope, so every resolution yields the same instance.
                    return DefaultInstance.INSTANCE;
                case 2:
                    Scope scope3 = (Scope) scopeObject;
                    ParametersHolder parametersHolder3 = (ParametersHolder) parametersObject;
                    Module module2 = ConfigurationModuleKt.getConfigurationModule();
                    Intrinsics.checkNotNullParameter(scope3, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder3, "it");
                    // This Gson comes from a top-level getter rather than the scope, so a Gson
                    // registered in Koin does not reach this data source. The check below throws
                    // if the getter yields null.
                    Gson shortcuts_gson = GsonUtilsKt.getSHORTCUTS_GSON();
                    Intrinsics.checkNotNullExpressionValue(shortcuts_gson, "<get-SHORTCUTS_GSON>(...)");
                    return new ShortcutsRemoteDataSourceImpl(shortcuts_gson, (FeatureStore) scope3.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null));
                case 3:
                    Scope scope4 = (Scope) scopeObject;
                    ParametersHolder parametersHolder4 = (ParametersHolder) parametersObject;
                    Module module3 = ContentModuleKt.getContentModule();
                    Intrinsics.checkNotNullParameter(scope4, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder4, "it");
                    // Resolves five collaborators by class alone and passes them in constructor
                    // order: navigation, content request resolver, progress, watch-next item
                    // factory and persistent map. A missing definition for any of them fails the
                    // whole construction.
                    return new AppContinueWatchingDataSource((NavigationRepository) scope4.get(Reflection.getOrCreateKotlinClass(NavigationRepository.class), null, null), (OdpContentRequestResolver) scope4.get(Reflection.getOrCreateKotlinClass(OdpContentRequestResolver.class), null, null), (ProgressRepository) scope4.get(Reflection.getOrCreateKotlinClass(ProgressRepository.class), null, null), (WatchNextItemFactory) scope4.get(Reflection.getOrCreateKotlinClass(WatchNextItemFactory.class), null, null), (PersistentMap) scope4.get(Reflection.getOrCreateKotlinClass(PersistentMap.class), null, null));
                case 4:
                    Scope scope5 = (Scope) scopeObject;
                    ParametersHolder parametersHolder5 = (ParametersHolder) parametersObject;
                    Module module4 = NotificationsModuleKt.getNotificationsModule();
                    Intrinsics.checkNotNullParameter(scope5, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder5, "it");
                    // The flag is read each time this branch runs. When it is on, the data source
                    // is built on the Android context; otherwise the repository backed by
                    // NotificationDao is used. If Koin holds the result as a single, as the
                    // receiver name indicates, a later change to the flag does not swap the
                    // implementation already cached.
                    return ((FeatureFlags) scope5.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null)).isEnabled() ? new LauncherNotificationDataSource(ModuleExtKt.androidContext(scope5)) : new NotificationRepository((NotificationDao) scope5.get(Reflection.getOrCreateKotlinClass(NotificationDao.class), null, null));
                case 5:
                    Scope scope6 = (Scope) scopeObject;
                    ParametersHolder parametersHolder6 = (ParametersHolder) parametersObject;
                    Module module5 = RemoteModuleKt.getRemoteModule();
                    Intrinsics.checkNotNullParameter(scope6, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder6, "it");
                    // Builds a new processor on each call, from the unqualified key flow source
                    // and Notifier.
                    return new ChannelButtonProcessorImpl((KeyFlowSource) scope6.get(Reflection.getOrCreateKotlinClass(KeyFlowSource.class), null, null), (Notifier) scope6.get(Reflection.getOrCreateKotlinClass(Notifier.class), null, null));
                case 6:
                    Scope scope7 = (Scope) scopeObject;
                    ParametersHolder parametersHolder7 = (ParametersHolder) parametersObject;
                    Module module6 = HomeModuleKt.getHomeModule();
                    Intrinsics.checkNotNullParameter(scope7, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder7, "it");
                    // The dispatcher is the one under AppQualifiers.bingeKey. androidContext reads
                    // the context Koin was started with and throws if none was set.
                    return new NotificationOpenActionUseCase((CoroutineDispatcher) scope7.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), ModuleExtKt.androidContext(scope7), (NotificationManager) scope7.get(Reflection.getOrCreateKotlinClass(NotificationManager.class), null, null), (LoginNavigator) scope7.get(Reflection.getOrCreateKotlinClass(LoginNavigator.class), null, null));
                case 7:
                    Scope scope8 = (Scope) scopeObject;
                    ParametersHolder parametersHolder8 = (ParametersHolder) parametersObject;
                    Module module7 = OnboardingModuleKt.getOnboardingModule();
                    Intrinsics.checkNotNullParameter(scope8, "$this$viewModel");
                    Intrinsics.checkNotNullParameter(parametersHolder8, "it");
                    // SavedStateHandle is requested through scope.get like the repository and
                    // logger, so resolution fails if the scope cannot supply one.
                    return new TipsOverviewViewModel((TipsRepository) scope8.get(Reflection.getOrCreateKotlinClass(TipsRepository.class), null, null), (Logger3) scope8.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null), (SavedStateHandle) scope8.get(Reflection.getOrCreateKotlinClass(SavedStateHandle.class), null, null));
                case 8:
                    Scope scope9 = (Scope) scopeObject;
                    ParametersHolder parametersHolder9 = (ParametersHolder) parametersObject;
                    Qualifier koinQualifier8 = QualifierKt.named("login");
                    Intrinsics.checkNotNullParameter(scope9, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder9, "it");
                    // Uses the Retrofit registered under the "login" name, not the
                    // unqualified one from case 0. Both must be registered.
                    Object loginService = ((Retrofit) scope9.get(Reflection.getOrCreateKotlinClass(Retrofit.class), koinQualifier8, null)).create(LoginService.class);
                    Intrinsics.checkNotNullExpressionValue(loginService, "create(...)");
                    return (LoginService) loginService;
                case 9:
                    Scope scope10 = (Scope) scopeObject;
                    ParametersHolder parametersHolder10 = (ParametersHolder) parametersObject;
                    Qualifier koinQualifier9 = QualifierKt.named("login");
                    Intrinsics.checkNotNullParameter(scope10, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder10, "it");
                    // Asks for the CoroutineDispatcher under AppQualifiers.bingeKey, as cases 6, 19 and 20
                    // do.
                    return new TokenInterceptor((CoroutineDispatcher) scope10.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (Gson) scope10.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (TokenManager) scope10.get(Reflection.getOrCreateKotlinClass(TokenManager.class), null, null), (TokenSource) scope10.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null), (HeaderNameProvider) scope10.get(Reflection.getOrCreateKotlinClass(HeaderNameProvider.class), null, null), (DeviceIdProvider) scope10.get(Reflection.getOrCreateKotlinClass(DeviceIdProvider.class), null, null));
                case 10:
                    Scope scope11 = (Scope) scopeObject;
                    ParametersHolder parametersHolder11 = (ParametersHolder) parametersObject;
                    Module module10 = AnalyticsModuleKt.getAnalyticsModule();
                    Intrinsics.checkNotNullParameter(scope11, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder11, "it");
                    // Returns a fresh DefaultFactory on each call, with no dependencies taken from
                    // the scope.
                    return new DefaultFactory();
                case 11:
                    Scope scope12 = (Scope) scopeObject;
                    ParametersHolder parametersHolder12 = (ParametersHolder) parametersObject;
                    Module module11 = DeviceModuleKt.getDeviceModule();
                    Intrinsics.checkNotNullParameter(scope12, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder12, "it");
                    // The Gson here is whatever unqualified Gson the scope registers, unlike the
                    // getter-supplied shortcut Gson in case 2.
                    return new DeviceRepositoryImpl((DeviceApiService) scope12.get(Reflection.getOrCreateKotlinClass(DeviceApiService.class), null, null), (Gson) scope12.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
                case 12:
                    Scope scope13 = (Scope) scopeObject;
                    ParametersHolder parametersHolder13 = (ParametersHolder) parametersObject;
                    Module module12 = DiagnosticsModuleKt.getDiagnosticsModule();
                    Intrinsics.checkNotNullParameter(scope13, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder13, "it");
                    // Builds a new data source on each call from the FallbackService and
                    // ApiModelMapper found in the scope.
                    return new FallbackDataSourceImpl((FallbackService) scope13.get(Reflection.getOrCreateKotlinClass(FallbackService.class), null, null), (ApiModelMapper) scope13.get(Reflection.getOrCreateKotlinClass(ApiModelMapper.class), null, null));
                case 13:
                    Scope scope14 = (Scope) scopeObject;
                    ParametersHolder parametersHolder14 = (ParametersHolder) parametersObject;
                    Module module13 = DeviceModuleKt.getDeviceModule();
                    Intrinsics.checkNotNullParameter(scope14, "$this$viewModel");
                    // The parameters are read by position here. Callers must pass four Strings
                    // followed by a Function0, in that order. A missing index makes elementAt
                    // throw, and a value of another type fails the String or Function0 cast.
                    Intrinsics.checkNotNullParameter(parametersHolder14, "<destruct>");
                    String firstValue = (String) parametersHolder14.elementAt(0, Reflection.getOrCreateKotlinClass(String.class));
                    String secondValue = (String) parametersHolder14.elementAt(1, Reflection.getOrCreateKotlinClass(String.class));
                    String thirdValue = (String) parametersHolder14.elementAt(2, Reflection.getOrCreateKotlinClass(String.class));
                    String fourthValue = (String) parametersHolder14.elementAt(3, Reflection.getOrCreateKotlinClass(String.class));
                    Function0 action = (Function0) parametersHolder14.elementAt(4, Reflection.getOrCreateKotlinClass(Function0.class));
                    DeviceIdProvider sessionProvider = (DeviceIdProvider) scope14.get(Reflection.getOrCreateKotlinClass(DeviceIdProvider.class), null, null);
                    DeviceApi deviceApi = (DeviceApi) scope14.get(Reflection.getOrCreateKotlinClass(DeviceApi.class), null, null);
                    Logger3 logger = (Logger3) scope14.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null);
                    CatalogRepository catalogRepository = (CatalogRepository) scope14.get(Reflection.getOrCreateKotlinClass(CatalogRepository.class), null, null);
                    // The constructor takes its arguments in a different order. The three resolved
                    // services come first, then the four Strings in parameter order, then the
                    // logger, then the callback. For example, parameters (a, b, c, d, f) arrive as
                    // a, b, c, d in the fourth to seventh slots, with f last.
                    return new InHomeViewModel(sessionProvider, deviceApi, catalogRepository, firstValue, secondValue, thirdValue, fourthValue, logger, action);
                case 14:
                    Scope scope15 = (Scope) scopeObject;
                    ParametersHolder parametersHolder15 = (ParametersHolder) parametersObject;
                    Module module14 = ConfigurationModuleKt.getConfigurationModule();
                    Intrinsics.checkNotNullParameter(scope15, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder15, "it");
                    // Returns a one-element Startable array rather than a single object.
                    // AppStartup gets the Application and the Initializer qualified by the name
                    // com.android.vending; if no definition exists under that name, the lookup
                    // throws.
                    return new Startable[]{new AppStartup((Application) scope15.get(Reflection.getOrCreateKotlinClass(Application.class), null, null), (Initializer) scope15.get(Reflection.getOrCreateKotlinClass(Initializer.class), QualifierKt.named("com.android.vending"), null))};
                case 15:
                    Scope scope16 = (Scope) scopeObject;
                    ParametersHolder parametersHolder16 = (ParametersHolder) parametersObject;
                    Module koinQualifier15 = ApplicationModule.INSTANCE.getApplicationModule();
                    Intrinsics.checkNotNullParameter(scope16, "$this$factory");
                    // Unlike the other branches, this one searches the parameters by type rather
                    // than by position.
                    Intrinsics.checkNotNullParameter(parametersHolder16, "params");
                    // getOrNull looks for a parameter of type Activity and yields null when none
                    // was passed. The null is turned into a DefinitionParameterException that
                    // names the Activity class in full, so a caller who forgets the Activity gets
                    // a named error instead of a navigator built on null.
                    Object activity = parametersHolder16.getOrNull(Reflection.getOrCreateKotlinClass(Activity.class));
                    if (activity != null) {
                        return new ActivityNavigator((Activity) activity);
                    }
                    throw new DefinitionParameterException("No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(Activity.class)) + "'");
                case 16:
                    Scope scope17 = (Scope) scopeObject;
                    ParametersHolder parametersHolder17 = (ParametersHolder) parametersObject;
                    Module koinQualifier16 = ApplicationModule.INSTANCE.getApplicationModule();
                    Intrinsics.checkNotNullParameter(scope17, "$this$viewModel");
                    Intrinsics.checkNotNullParameter(parametersHolder17, "<destruct>");
                    // Position 0 must hold a Function0. It becomes the first constructor argument,
                    // next to the FeatureStore from the scope.
                    return new FeatureViewModel((Function0) parametersHolder17.elementAt(0, Reflection.getOrCreateKotlinClass(Function0.class)), (FeatureStore) scope17.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null));
                case 17:
                    Scope scope18 = (Scope) scopeObject;
                    ParametersHolder parametersHolder18 = (ParametersHolder) parametersObject;
                    Module koinQualifier17 = ApplicationModule.INSTANCE.getApplicationModule();
                    Intrinsics.checkNotNullParameter(scope18, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder18, "it");
                    // Only a WeakReference to the Android context is stored, so this holder alone
                    // does not keep the context alive. Calling get on the reference can return
                    // null once the context has been collected.
                    return new WeakContextHolder(new WeakReference(ModuleExtKt.androidContext(scope18)));
                case 18:
                    Scope scope19 = (Scope) scopeObject;
                    ParametersHolder parametersHolder19 = (ParametersHolder) parametersObject;
                    Module module18 = HomeModuleKt.getHomeModule();
                    Intrinsics.checkNotNullParameter(scope19, "$this$viewModel");
                    Intrinsics.checkNotNullParameter(parametersHolder19, "it");
                    OdpClient odpClient = (OdpClient) scope19.get(Reflection.getOrCreateKotlinClass(OdpClient.class), null, null);
                    // The base URL is a plain String, told apart from other String definitions
                    // only by the baseUrl qualifier. Asking without that qualifier would resolve a
                    // different definition or none.
                    String baseUrl = (String) scope19.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("baseUrl"), null);
                    UserInfoProvider userInfoProvider = (UserInfoProvider) scope19.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null);
                    Settings2 accountSource = (Settings2) scope19.get(Reflection.getOrCreateKotlinClass(Settings2.class), null, null);
                    ShortcutsRepository configurationRepository = (ShortcutsRepository) scope19.get(Reflection.getOrCreateKotlinClass(ShortcutsRepository.class), null, null);
                    NavigationRepository navigationRepository = (NavigationRepository) scope19.get(Reflection.getOrCreateKotlinClass(NavigationRepository.class), null, null);
                    AppsRepository appsRepository = (AppsRepository) scope19.get(Reflection.getOrCreateKotlinClass(AppsRepository.class), null, null);
                    WatchNextRepository favoritesRepository = (WatchNextRepository) scope19.get(Reflection.getOrCreateKotlinClass(WatchNextRepository.class), null, null);
                    ChannelShopSource channelShopSource = (ChannelShopSource) scope19.get(Reflection.getOrCreateKotlinClass(ChannelShopSource.class), null, null);
                    ConnectivityListener connectivityListener = (ConnectivityListener) scope19.get(Reflection.getOrCreateKotlinClass(ConnectivityListener.class), null, null);
                    TokenSource tokenSource = (TokenSource) scope19.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null);
                    Logger3 rowsLogger = (Logger3) scope19.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null);
                    // Twelve dependencies are resolved, then passed in constructor order. The
                    // constructor takes navigation, shortcuts and settings in an order different
                    // from the lookups. The lookups do not depend on each other, so only the
                    // argument order has to match the constructor.
                    return new RowsViewModel(odpClient, baseUrl, userInfoProvider, navigationRepository, configurationRepository, accountSource, appsRepository, favoritesRepository, channelShopSource, connectivityListener, tokenSource, rowsLogger);
                case 19:
                    Scope scope20 = (Scope) scopeObject;
                    ParametersHolder parametersHolder20 = (ParametersHolder) parametersObject;
                    Module module19 = PlayerModuleKt.getPlayerModule();
                    Intrinsics.checkNotNullParameter(scope20, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder20, "it");
                    // Builds a new use case on each call, from the dispatcher under bingeKey and
                    // the AssetRepository.
                    return new UpdateLiveContentUseCase((CoroutineDispatcher) scope20.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (AssetRepository) scope20.get(Reflection.getOrCreateKotlinClass(AssetRepository.class), null, null));
                case 20:
                    Scope scope21 = (Scope) scopeObject;
                    ParametersHolder parametersHolder21 = (ParametersHolder) parametersObject;
                    Module module20 = ChannelsModuleKt.getChannelsModule();
                    Intrinsics.checkNotNullParameter(scope21, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder21, "it");
                    // The context comes from the scope and the remaining collaborators are
                    // resolved from it. The dispatcher uses AppQualifiers.bingeKey.
                    return new SyncChannelsUseCase((CoroutineDispatcher) scope21.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), ModuleExtKt.androidContext(scope21), (SdkVersionChecks) scope21.get(Reflection.getOrCreateKotlinClass(SdkVersionChecks.class), null, null), (AppChannelsService.UpdateStarter) scope21.get(Reflection.getOrCreateKotlinClass(AppChannelsService.UpdateStarter.class), null, null), (UpdateRecommendationsService.UpdateScheduler) scope21.get(Reflection.getOrCreateKotlinClass(UpdateRecommendationsService.UpdateScheduler.class), null, null));
                case 21:
                    Scope scope22 = (Scope) scopeObject;
                    ParametersHolder parametersHolder22 = (ParametersHolder) parametersObject;
                    Module module21 = NetworkModuleKt.getNetworkModule();
                    Intrinsics.checkNotNullParameter(scope22, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder22, "it");
                    // Builds the HTTP client with connect, write and read timeouts, a disk cache,
                    // two application interceptors and three network interceptors.
                    OkHttpClient.Builder httpClientConfigBuilder = new OkHttpClient.Builder();
                    // The same value is used for all three timeouts in seconds, so each phase may
                    // take up to 30 seconds before OkHttp fails the call.
                    long timeout = 30;
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    httpClientConfigBuilder.connectTimeout(timeout, timeUnit);
                    httpClientConfigBuilder.writeTimeout(timeout, timeUnit);
                    httpClientConfigBuilder.readTimeout(timeout, timeUnit);
                    // The cache sits directly in the app's cache directory. Android may clear that
                    // directory when storage runs low, which drops cached responses but does not
                    // break requests.
                    File cacheDir = ModuleExtKt.androidContext(scope22).getCacheDir();
                    Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
                    // The size is not in the definition body; 10 MiB as for the EPG cache.
                    httpClientConfigBuilder.cache(new Cache(cacheDir, 10L * 1024 * 1024));
                    // Application interceptors run in the order they are added and before the
                    // cache. TimeoutInterceptor therefore wraps the chain that includes the
                    // interceptor named authInterceptor.
                    httpClientConfigBuilder.interceptors().add(new TimeoutInterceptor());
                    // Resolved under the authInterceptor name. If that definition is missing, the
                    // lookup throws while the client is being built.
                    httpClientConfigBuilder.interceptors().add((Interceptor) scope22.get(Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("authInterceptor"), null));
                    // ApiKeyInterceptor is looked up by its own class but then cast to
                    // Interceptor. It must be assignable to Interceptor, or this
                    // throws a ClassCastException.
                    httpClientConfigBuilder.addNetworkInterceptor((Interceptor) scope22.get(Reflection.getOrCreateKotlinClass(ApiKeyInterceptor.class), null, null));
                    // Network interceptors run only when a request actually goes to the network,
                    // not on cache hits. They run in the order added: API key, then the one named
                    // SERVICE_ID_INTERCEPTOR, then logging.
                    httpClientConfigBuilder.addNetworkInterceptor((Interceptor) scope22.get(Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("SERVICE_ID_INTERCEPTOR"), null));
                    // Added last, so the logging interceptor sees the request after the two
                    // earlier network interceptors have acted on it.
                    httpClientConfigBuilder.addNetworkInterceptor(new HttpLoggingInterceptor());
                    return httpClientConfigBuilder.build();
                case 22:
                    Scope scope23 = (Scope) scopeObject;
                    ParametersHolder parametersHolder23 = (ParametersHolder) parametersObject;
                    Module module22 = ConfigurationModuleKt.getConfigurationModule();
                    Intrinsics.checkNotNullParameter(scope23, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder23, "it");
                    // Returns a new DefaultRegistry and takes nothing from the scope.
                    return new DefaultRegistry();
                case 23:
                    Scope scope24 = (Scope) scopeObject;
                    ParametersHolder parametersHolder24 = (ParametersHolder) parametersObject;
                    Module module23 = PlayerModuleKt.getPlayerModule();
                    Intrinsics.checkNotNullParameter(scope24, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder24, "it");
                    // The controller gets the Android context plus the tracker, catalog and
                    // feature store, all resolved without a qualifier.
                    return new ExoPlayerController(ModuleExtKt.androidContext(scope24), (AgamaTracker) scope24.get(Reflection.getOrCreateKotlinClass(AgamaTracker.class), null, null), (CatalogRepository) scope24.get(Reflection.getOrCreateKotlinClass(CatalogRepository.class), null, null), (FeatureStore) scope24.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null));
                case 24:
                    Scope scope25 = (Scope) scopeObject;
                    ParametersHolder parametersHolder25 = (ParametersHolder) parametersObject;
                    Module module24 = AuthModuleKt.getAuthModule();
                    Intrinsics.checkNotNullParameter(scope25, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder25, "it");
                    // Returns the shared TvPreviewChannels object, so every call yields the same
                    // instance even though the receiver marks a factory.
                    return TvPreviewChannels.INSTANCE;
                case 25:
                    Scope scope26 = (Scope) scopeObject;
                    ParametersHolder parametersHolder26 = (ParametersHolder) parametersObject;
                    Module module25 = ContentModuleKt.getContentModule();
                    Intrinsics.checkNotNullParameter(scope26, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder26, "it");
                    // Needs only the Android context. A new factory is created on each call.
                    return new WatchNextItemFactoryImpl(ModuleExtKt.androidContext(scope26));
                case 26:
                    Scope scope27 = (Scope) scopeObject;
                    ParametersHolder parametersHolder27 = (ParametersHolder) parametersObject;
                    Module module26 = PlayerModuleKt.getPlayerModule();
                    Intrinsics.checkNotNullParameter(scope27, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder27, "it");
                    // Builds a new check on each call, from the device id provider and the
                    // ConcurrentStreams service.
                    return new ConcurrentStreamsCheck((DeviceIdProvider) scope27.get(Reflection.getOrCreateKotlinClass(DeviceIdProvider.class), null, null), (ConcurrentStreams) scope27.get(Reflection.getOrCreateKotlinClass(ConcurrentStreams.class), null, null));
                case 27:
                    Scope scope28 = (Scope) scopeObject;
                    ParametersHolder parametersHolder28 = (ParametersHolder) parametersObject;
                    Module module27 = SearchModuleKt.getSearchModule();
                    Intrinsics.checkNotNullParameter(scope28, "$this$single");
                    Intrinsics.checkNotNullParameter(parametersHolder28, "it");
                    // Room uses the name SearchHistoryDatabase as the database file name in the
                    // app's database storage, and types the database as SearchHistoryRoomDatabase.
                    RoomDatabase.Builder<SearchHistoryRoomDatabase> databaseBuilder = Room.databaseBuilder(ModuleExtKt.androidContext(scope28), SearchHistoryRoomDatabase.class, "SearchHistoryDatabase");
                    // When the schema version changes and no migration is supplied, Room drops and
                    // recreates the tables. Stored search history is then lost, but the database
                    // still opens.
                    databaseBuilder.fallbackToDestructiveMigration();
                    // Only the DAO is passed on to the repository; the built database object is
                    // neither returned nor stored by this branch.
                    return new SearchHistoryRepository(databaseBuilder.build().searchHistoryDao());
                case 28:
                    Scope scope29 = (Scope) scopeObject;
                    ParametersHolder parametersHolder29 = (ParametersHolder) parametersObject;
                    Module module28 = EpgModuleKt.getEpgModule();
                    Intrinsics.checkNotNullParameter(scope29, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder29, "it");
                    // Starts from the builder of the shared OkHttpClient and replaces only its
                    // cache, with the one registered in the scope. Timeouts and interceptors come
                    // from that builder.
                    OkHttpClient.Builder clientBuilder = ((OkHttpClient) scope29.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null)).newBuilder();
                    clientBuilder.cache((Cache) scope29.get(Reflection.getOrCreateKotlinClass(Cache.class), null, null));
                    // A builder from newBuilder shares the connection pool and dispatcher of the
                    // client it came from, so each new client here does not open its own pool.
                    OkHttpClient httpClientConfig = clientBuilder.build();
                    Retrofit restAdapter = (Retrofit) scope29.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
                    // Derives a new adapter from the registered Retrofit and gives it the
                    // client built above. The EPG service therefore uses the replaced cache, while
                    // the registered adapter is left as it was.
                    Retrofit.Builder restBuilder = restAdapter.newBuilder();
                    restBuilder.client(httpClientConfig);
                    // The derived adapter keeps the registered base URL and converter factories,
                    // so the EPG service proxy differs from the registered one only in its client.
                    EpgApiService epgApiService = restBuilder.build().create(EpgApiService.class);
                    // checkNotNull throws a NullPointerException if create returned null.
                    Intrinsics.checkNotNull(epgApiService);
                    // Each call builds a fresh OkHttpClient, Retrofit and service proxy. The
                    // client is then paired with the ChecksumCalculator from the scope.
                    return new TorleTroEpgApiClient(epgApiService, (ChecksumCalculator) scope29.get(Reflection.getOrCreateKotlinClass(ChecksumCalculator.class), null, null));
                default:
                    // Every definitionId not matched above lands here, including negative and
                    // out-of-range values.
                    Scope scope30 = (Scope) scopeObject;
                    ParametersHolder parametersHolder30 = (ParametersHolder) parametersObject;
                    Module module29 = PlayerModuleKt.getPlayerModule();
                    Intrinsics.checkNotNullParameter(scope30, "$this$factory");
                    Intrinsics.checkNotNullParameter(parametersHolder30, "it");
                    // Track settings are built fresh from the unqualified SharedPreferences and
                    // Gson and are held only by the new TrackPreferences.
                    return new TrackPreferences(new TrackSettingsImpl((SharedPreferences) scope30.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (Gson) scope30.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null)));
            }
        } catch (Throwable throwable) {
            // Writing throw before the call lets the compiler treat the catch block as ending the
            // method. rethrow itself throws the original object, so its stack trace and type are
            // kept.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so it never fails. At the call site T
        // is inferred as RuntimeException, so callers need no throws clause even when a checked
        // exception passes through.
        throw (T) thrown;
    }
}
