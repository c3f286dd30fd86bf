/*
 * Holds the bodies of many Koin definition lambdas behind one Function2, and the id chooses which
 * body invoke runs. For every id but 9, invoke takes a Koin Scope and a ParametersHolder and
 * null-checks both. It then pulls each collaborator from the scope with scope.get, by class and an
 * optional qualifier, and builds and returns the result; id 9 logs instead. Ids 5, 7, 16 and 24
 * choose a host from EndPointEnv2.current, so the host depends on that value when the object is
 * built. No state besides the id is kept between calls.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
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

import dk.torletro.ott.leanback.search.SearchItemRowPresenterSelector;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;

import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

/* Several dependency definitions grouped into one class; the id selects which one runs. */
public final class DefinitionDispatcher implements Function2<Object, Object, Object> {
    /**
     * Chooses the branch of invoke and never changes after construction. Ids 0 to 28 each have
     * their own case, and every other value, including negative ones, runs the default branch.
     */
    public final int id;

    /**
     * The id is not checked here, so an unknown id only shows when invoke quietly builds the
     * default branch's object.
     */
    public DefinitionDispatcher(int id) {
        this.id = id;
    }

    /**
     * The casts at the top of each branch run before any null check, so wrong argument types throw
     * ClassCastException at once, while nulls pass the cast. Every branch except 9 expects a Koin
     * Scope first and a ParametersHolder second; branch 9 expects an Integer and a String.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.id) {
            case 0: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                // checkNotNullParameter throws NullPointerException whose message carries the
                // given label when its argument is null. A null scope or holder therefore fails
                // here, before any lookup.
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // A null qualifier and null parameters make scope.get resolve the unqualified
                // AssetDataSource definition. Koin throws when no such definition exists, so the
                // repository is never built with a missing source.
                return new AssetRepositoryImpl((AssetDataSource) scope.get(Reflection.getOrCreateKotlinClass(AssetDataSource.class), null, null));
            }
            case 1: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = ConfigurationModuleKt.getConfigurationModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // androidContext fails when the Koin application was started without an Android
                // context. SharedPreferences and CatalogRepository are unqualified type lookups,
                // so whichever definitions the scope holds for those types are used.
                return new LocalCatalogStore(ModuleExtKt.androidContext(scope), (SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (CatalogRepository) scope.get(Reflection.getOrCreateKotlinClass(CatalogRepository.class), null, null));
            }
            case 2: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = ConfigurationModuleKt.getConfigurationModule();
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The file name keys the stored configuration, so
                // renaming it starts from an empty file and leaves the old values unread.
                SharedPreferences sharedPreferences = ModuleExtKt.androidContext(scope).getSharedPreferences("CONFIGURATIONS_SHARED_PREFERENCES", Context.MODE_PRIVATE);
                // getSharedPreferences comes from a platform API with no nullability contract, so
                // a null result is turned into an immediate exception here.
                Intrinsics.checkNotNull(sharedPreferences);
                // This UserInfoStorage is built fresh on each call and handed only to the
                // TopMenuRepository. It is never registered in the scope, so lookups of
                // UserInfoStorage elsewhere never return this object.
                UserInfoStorage configurationPreferences = new UserInfoStorage(sharedPreferences, (Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
                // Gson is looked up twice, once for the storage and once for the repository.
                // Whether both get the same object depends on how the scope defines Gson.
                return new TopMenuRepository(ModuleExtKt.androidContext(scope), (Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), configurationPreferences, (FeatureFlags) scope.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null), (TokenSource) scope.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null), (FeatureStore) scope.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null), (Settings2) scope.get(Reflection.getOrCreateKotlinClass(Settings2.class), null, null));
            }
            case 3: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = NotificationsModuleKt.getNotificationsModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Each call builds a new Room database object over the file named notification-db.
                // The builder gets no migrations, so opening a file with another schema version
                // makes Room throw rather than migrate or wipe it, unlike id 17.
                return Room.databaseBuilder(ModuleExtKt.androidContext(scope), NotificationDatabase.class, "notification-db").build();
            }
            case 4: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = ContentModuleKt.getContentModule();
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Java evaluates arguments left to right. If several definitions are missing, the
                // resolver lookup is the one that throws first.
                return new SidebarContentRepositoryImpl((OdpContentRequestResolver) scope.get(Reflection.getOrCreateKotlinClass(OdpContentRequestResolver.class), null, null), (NavigationRepository) scope.get(Reflection.getOrCreateKotlinClass(NavigationRepository.class), null, null), (WatchNextRepository) scope.get(Reflection.getOrCreateKotlinClass(WatchNextRepository.class), null, null));
            }
            case 5: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module qualifier = LoginModuleKt.getLoginModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The environment is read on each call. If it changes later, only helpers built
                // afterwards get the other host.
                EndPointEnv env = EndPointEnv2.current;
                String str;
                // Only DEVELOPMENT gets the test login
                // host. Every other environment, including any constant added later, gets the
                // production login host.
                switch (env) {
                    case DEVELOPMENT:
                        str = "https://test.ciam.corp.example/";
                        break;
                    default:
                        str = "https://login.vendor.example/";
                        break;
                }
                // The chosen host is the helper's only input; nothing from the scope is used.
                return new DelegatedLoginHelper(str);
            }
            case 6: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = LoginModuleKt.getLoginModule();
                Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The TokenProvider lookup is qualified by LoginMethod.LIMITED_INPUT. Only a
                // definition registered under that qualifier matches, and the lookup fails even if
                // an unqualified TokenProvider exists.
                return new LimitedInputLoginViewModel((TokenSource) scope.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null), (TokenProvider) scope.get(Reflection.getOrCreateKotlinClass(TokenProvider.class), LoginMethod.LIMITED_INPUT, null), (Logger3) scope.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null));
            }
            case 7: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = PurchaseModuleKt.getPurchaseModule();
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Both collaborators are resolved before the environment switch, so a missing
                // definition throws before any host is chosen.
                TokenSource tokenSource = (TokenSource) scope.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null);
                ChannelShopSource channelShopSource = (ChannelShopSource) scope.get(Reflection.getOrCreateKotlinClass(ChannelShopSource.class), null, null);
                String str;
                // Unlike ids 5, 16 and 24, each known environment maps to its own host here, and
                // an unlisted constant throws NoWhenBranchMatchedException instead of falling
                // back. For example, STAGING gets the staging shop host, where those other ids
                // would give production.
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
                return new ChannelShopViewModel(tokenSource, channelShopSource, str, (Logger3) scope.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null));
            }
            case 8: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = HomeModuleKt.getHomeModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Retrofit.create returns a proxy for the service interface. It uses the base URL
                // and client of the scope's Retrofit, whereas id 24 rebuilds Retrofit with its own
                // host.
                Object service = ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(NavigationService.class);
                // Asserts that the platform-typed result is non-null; the label appears only in
                // the exception message.
                Intrinsics.checkNotNullExpressionValue(service, "create(...)");
                return (NavigationService) service;
            }
            case 9: {
                // This branch is not a dependency definition. It forwards a priority and message
                // to CrashReporter2.instance and returns Unit.INSTANCE. A null Integer
                // throws NullPointerException on unboxing, before the message is checked.
                int intValue = (Integer) first;
                String message = (String) second;
                int initialCount = LeanbackApplication.initialCount;
                Intrinsics.checkNotNullParameter(message, "message");
                CrashReporter2.instance.log(intValue, message);
                // Returning Unit.INSTANCE gives the caller the value it expects from a Kotlin
                // function with no result.
                return Unit.INSTANCE;
            }
            case 10: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module qualifier = HomeModuleKt.getHomeModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // No collaborators are injected, and every call of this branch constructs a
                // separate fragment.
                return new MainBrowseFragment();
            }
            case 11: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module qualifier = HomeModuleKt.getHomeModule();
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // All eight collaborators are unqualified type lookups, resolved left to right. A
                // missing ConfigStore is reported before any of the others.
                return new NavigationProxyRepositoryTvImpl((ConfigStore) scope.get(Reflection.getOrCreateKotlinClass(ConfigStore.class), null, null), (FeatureStore) scope.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null), (NavigationRemoteSource) scope.get(Reflection.getOrCreateKotlinClass(NavigationRemoteSource.class), null, null), (FeatureFlags) scope.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null), (OdpDataSource) scope.get(Reflection.getOrCreateKotlinClass(OdpDataSource.class), null, null), (TokenSource) scope.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null), (Settings2) scope.get(Reflection.getOrCreateKotlinClass(Settings2.class), null, null), (SidebarTypeState) scope.get(Reflection.getOrCreateKotlinClass(SidebarTypeState.class), null, null));
            }
            case 12: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module qualifier = ConfigurationModuleKt.getConfigurationModule();
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                Object handler = ConfigurationChangeManager.Companion.getHandler();
                // The manager receives only the Android context from the scope.
                return new ConfigurationChangeManager(ModuleExtKt.androidContext(scope));
            }
            case 13: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = ContentModuleKt.getContentModule();
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The String is looked up under the qualifier named "baseUrl", so an unqualified
                // String definition never matches it. Id 16 returns an environment-dependent URL;
                // whether that String is the one bound to this name depends on how it is
                // registered.
                return new OdpContentClient((OdpClient) scope.get(Reflection.getOrCreateKotlinClass(OdpClient.class), null, null), (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("baseUrl"), null));
            }
            case 14: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Related channels use the primary CoroutineDispatcher, while ids 18 and 23 use
                // the secondary one.
                return new LoadRelatedChannelsUseCase((CoroutineDispatcher) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (SortedAllowedChannelsUseCase) scope.get(Reflection.getOrCreateKotlinClass(SortedAllowedChannelsUseCase.class), null, null));
            }
            case 15: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Id 18 resolves the same DrmClientRepository type. Both get one shared repository
                // only if that definition yields a single instance.
                return new DrmClientHolder((Settings2) scope.get(Reflection.getOrCreateKotlinClass(Settings2.class), null, null), (DrmClientRepository) scope.get(Reflection.getOrCreateKotlinClass(DrmClientRepository.class), null, null));
            }
            case 16: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = NetworkModuleKt.getNetworkModule();
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The result is the URL String itself, not an object built around it. As with id
                // 5, only DEVELOPMENT is special-cased, so STAGING gets the secure production
                // streaming host.
                switch (EndPointEnv2.current) {
                    case DEVELOPMENT:
                        return "https://dev.streaming.example/";
                    default:
                        return "https://secure.streaming.example/";
                }
            }
            case 17: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = RecordingsModuleKt.getRecordingsModule();
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                RoomDatabase.Builder<NpvrDatabase> builder = Room.databaseBuilder(ModuleExtKt.androidContext(scope), NpvrDatabase.class, "xpvrDatabase");
                // When the stored schema version has no migration path, Room drops and recreates
                // every table, so the saved data is lost on such an upgrade instead of the open
                // failing.
                builder.fallbackToDestructiveMigration();
                return builder.build();
            }
            case 18: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Stream URLs are fetched through the secondary CoroutineDispatcher.
                CoroutineDispatcher contentBingeProvider = (CoroutineDispatcher) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null);
                // Collaborators are resolved into locals in this order before the factory is
                // built, so a missing Application or Gson fails before the "baseUrl" String is
                // looked up.
                Application application = (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
                OdpDataSource odpDataSource = (OdpDataSource) scope.get(Reflection.getOrCreateKotlinClass(OdpDataSource.class), null, null);
                Gson gson = (Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
                OkHttpClient httpClientConfig = (OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null);
                Qualifier baseUrlQualifier = QualifierKt.named("baseUrl");
                // A new StreamUrlClientFactory is built for each use case from the injected Gson,
                // the "baseUrl" String and the OkHttpClient; it is not taken from the
                // container.
                return new FetchStreamUrlUseCase(contentBingeProvider, application, new StreamUrlClientFactory(gson, (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), baseUrlQualifier, null), httpClientConfig), odpDataSource, (UserInfoProvider) scope.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null), (DrmClientRepository) scope.get(Reflection.getOrCreateKotlinClass(DrmClientRepository.class), null, null), (ConnectivityListener) scope.get(Reflection.getOrCreateKotlinClass(ConnectivityListener.class), null, null));
            }
            case 19: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = PurchaseModuleKt.getPurchaseModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Both collaborators are unqualified type lookups on the scope.
                return new RentalScreenNavigationRouterImpl((FeatureStore) scope.get(Reflection.getOrCreateKotlinClass(FeatureStore.class), null, null), (AssetRepository) scope.get(Reflection.getOrCreateKotlinClass(AssetRepository.class), null, null));
            }
            case 20: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = PlayerModuleKt.getPlayerModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The mapper uses the scope's Gson definition, so it gets whatever naming and type
                // adapters that Gson was configured with.
                return new IntentMapper((Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (IntentParser) scope.get(Reflection.getOrCreateKotlinClass(IntentParser.class), null, null));
            }
            case 21: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = SearchModuleKt.getSearchModule();
                Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
                Intrinsics.checkNotNullParameter(parameters, "it");
                SearchRepository searchRepository = (SearchRepository) scope.get(Reflection.getOrCreateKotlinClass(SearchRepository.class), null, null);
                // The six header titles are read from the context's string resources once, when
                // the view model is built. A later locale change only reaches view models built
                // after it.
                String watchNowTitle = ModuleExtKt.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalWatchNow);
                Intrinsics.checkNotNullExpressionValue(watchNowTitle, "getString(...)");
                String upcomingTvTitle = ModuleExtKt.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalUpcomingTv);
                Intrinsics.checkNotNullExpressionValue(upcomingTvTitle, "getString(...)");
                String rentalMoviesTitle = ModuleExtKt.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalRentalMovies);
                Intrinsics.checkNotNullExpressionValue(rentalMoviesTitle, "getString(...)");
                String moviesTitle = ModuleExtKt.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalMovies);
                Intrinsics.checkNotNullExpressionValue(moviesTitle, "getString(...)");
                String seriesTitle = ModuleExtKt.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalSeries);
                Intrinsics.checkNotNullExpressionValue(seriesTitle, "getString(...)");
                String airingNowTitle = ModuleExtKt.androidContext(scope).getString(dk.soltanex.epg.api.torletro.R.string.GlobalAiringNow);
                Intrinsics.checkNotNullExpressionValue(airingNowTitle, "getString(...)");
                // The header provider and the row presenter selector are built here rather than
                // resolved. Each view model gets its own; only the repository, the user info
                // provider and the logger come from the scope.
                return new SearchViewModel(searchRepository, new SearchHeaderProvider(watchNowTitle, upcomingTvTitle, rentalMoviesTitle, moviesTitle, seriesTitle, airingNowTitle), new SearchItemRowPresenterSelector(ModuleExtKt.androidContext(scope)), (UserInfoProvider) scope.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null), (Logger3) scope.get(Reflection.getOrCreateKotlinClass(Logger3.class), null, null));
            }
            case 22: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = FavoritesModuleKt.getFavoritesModule();
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The REST interface is created on the scope's Retrofit, so it shares that
                // instance's base URL and client. checkNotNull guards the platform-typed result.
                FavoriteRestApi api = ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(FavoriteRestApi.class);
                Intrinsics.checkNotNull(api);
                // The IdSetStore is created on each call and reachable only through the returned
                // repository; the scope never holds it.
                return new FavoriteRepository(new FavoriteRepository2(api), new IdSetStore());
            }
            case 23: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = TrackingModuleKt.getTrackingModule();
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // As in ids 14, 18, 25, 26 and 28, the dispatcher is looked up with the qualifier
                // from AppQualifiers.INSTANCE.getBingeKey(). An unqualified CoroutineDispatcher
                // definition does not satisfy this lookup.
                return new BookmarkTracker((CoroutineDispatcher) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (ProgressRepository) scope.get(Reflection.getOrCreateKotlinClass(ProgressRepository.class), null, null));
            }
            case 24: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module qualifier = SubscriptionModuleKt.getSubscriptionModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // newBuilder starts from the configuration of the scope's Retrofit, so settings
                // such as converters carry over. The base URL and client set below apply only to
                // the Retrofit built here and leave the scope's instance unchanged.
                Retrofit.Builder builder = ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).newBuilder();
                String str;
                // Only DEVELOPMENT gets the development subscription host. STAGING and any other
                // value get production, as with ids 5 and 16.
                switch (EndPointEnv2.current) {
                    case DEVELOPMENT:
                        str = "https://thanos.sysdev-development.entertainment.cloud.example";
                        break;
                    default:
                        str = "https://thanos.sysdev-production.entertainment.cloud.example";
                        break;
                }
                builder.baseUrl(str);
                // The client is set explicitly from the scope's OkHttpClient and replaces the one
                // the copied builder carried.
                builder.client((OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null));
                // A new Retrofit and a new service proxy are built on every call of this branch.
                return new SubscriptionsRemoteDataSourceImpl(builder.build().create(SubscriptionsService.class));
            }
            case 25: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The only input is the dispatcher resolved under the getBingeKey qualifier.
                return new AssetLoadUseCase((CoroutineDispatcher) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null));
            }
            case 26: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Takes the same qualified dispatcher as id 25, plus the recording repository.
                return new RemoveRecordingUseCase((CoroutineDispatcher) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (RecordingRepository3) scope.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null));
            }
            case 27: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Unlike ids 25, 26 and 28, this use case takes no dispatcher; it takes only the
                // recording, reminder and user info sources.
                return new RecordingReminderUseCase((RecordingRepository3) scope.get(Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, null), (ReminderRepository) scope.get(Reflection.getOrCreateKotlinClass(ReminderRepository.class), null, null), (UserInfoProvider) scope.get(Reflection.getOrCreateKotlinClass(UserInfoProvider.class), null, null));
            }
            case 28: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Pairs the qualified dispatcher with the ProgressRepository, the same type that
                // id 23 resolves.
                return new AssetFetchUseCase((CoroutineDispatcher) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (ProgressRepository) scope.get(Reflection.getOrCreateKotlinClass(ProgressRepository.class), null, null));
            }
            default: {
                Scope scope = (Scope) first;
                ParametersHolder parameters = (ParametersHolder) second;
                Module module = DetailsModuleKt.getDetailsModule();
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // Runs for id 29 and for any other id without a case. For example, an id of 40 or
                // of -1 also builds a SynopsisHeroReducer with no error.
                return new SynopsisHeroReducer((ContentDateLabelMapper) scope.get(Reflection.getOrCreateKotlinClass(ContentDateLabelMapper.class), null, null));
            }
        }
    }
}
