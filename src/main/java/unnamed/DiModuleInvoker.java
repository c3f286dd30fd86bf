/*
 * Acts as one Function1 whose constructor int picks one of several unrelated behaviours each time
 * invoke runs. Nine of the values treat the argument as a Koin Module and register bean
 * definitions in the root scope. Singleton kinds go through SingleInstanceFactory and are also
 * queued for eager creation when the module was built with createdAtStart, while Factory kinds go
 * through FactoryInstanceFactory and are built on each resolution. Other values adapt a single
 * object: they test a View's selection, take the items from a favorites API model, delay a
 * Flowable, install Ktor's default transformers, format a Pair, unwrap a CaseInsensitiveString or
 * filter a coroutine context element. value is final, so one instance always takes the same
 * branch.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.View;

import dk.soltanex.asset.data.odp.OdpAssetService;
import dk.soltanex.favorite.domain.FavoriteRepository;
import dk.soltanex.npvr.data.cache.database.NpvrDatabase;
import dk.soltanex.servertime.torletro.api.ServerTimeService;
import dk.torletro.androidtv.configuration.shortcut.remote.datasource.ShortcutsRemoteDataSource;
import dk.torletro.androidtv.main.ui.menu.HorizontalMenuView;
import dk.torletro.auth.ui.fragments.delegated.DelegatedLoginViewModel;
import dk.torletro.auth.ui.fragments.limitedinput.LimitedInputLoginViewModel;
import dk.torletro.favorite.api.FavoritesApiModel;
import dk.torletro.ott.leanback.api.odp.OdpDataSource;
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryFragment;
import dk.torletro.ott.leanback.search.SearchViewModel;

import io.ktor.client.HttpClient;
import io.ktor.client.plugins.DefaultTransformKt;
import io.ktor.client.plugins.HttpCallValidatorKt;

import io.ktor.client.plugins.HttpCallValidator;
import io.ktor.util.CaseInsensitiveString;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableDelay;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;

import dk.torletro.ott.leanback.di.DrmModule;

import retrofit2.Retrofit;

public final class DiModuleInvoker implements Function1<Object, Object> {
    /**
     * Selects the branch in invoke. Any value outside 0 to 18 falls to the default branch, which
     * reads the argument as a CoroutineContext.Element.
     */
    public final int value;

    public DiModuleInvoker(int i) {
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Branches cast obj to the type they expect, so an argument of another type fails with
        // ClassCastException at that cast, before anything is registered or returned.
        switch (this.value) {
            case 0:
                Module moduleDefinition = (Module) obj;
                Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
                // The DefinitionDispatcher instance is handed to the BeanDefinition as its
                // definition callback. Koin runs it when the AssetRepository is first resolved, or
                // at start when the module is eager.
                DefinitionDispatcher definitionDispatcher = new DefinitionDispatcher(0);
                Kind kind = Kind.Singleton;
                // One shared empty list serves as the secondary-types list for all three
                // definitions in this branch, so none of them can be resolved under an extra
                // interface or supertype.
                List emptyList = CollectionsKt.emptyList();
                // The root scope qualifier with a null qualifier means the bean is found from the
                // root scope by its class alone, here AssetRepository.
                SingleInstanceFactory assetRepositoryFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AssetRepository.class), null, definitionDispatcher, kind, emptyList));
                moduleDefinition.indexPrimaryType(assetRepositoryFactory);
                // Only Singleton definitions are queued here. Without createdAtStart on the
                // module, Koin builds the repository lazily on its first get and then keeps that
                // one instance.
                if (moduleDefinition.get_createdAtStart()) {
                    moduleDefinition.prepareForCreationAtStart(assetRepositoryFactory);
                }
                // The data source is bound without a qualifier, as the repository looks it up. As a
                // Factory it yields a new instance per request.
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AssetDataSource.class), null, new KoinDefinitions2(0), Kind.Factory, emptyList)));
                // OdpAssetService is also a Factory, so nothing in this branch creates it ahead of
                // time.
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(OdpAssetService.class), null, new ServiceDefinition(0), Kind.Factory, emptyList)));
                return Unit.INSTANCE;
            case 1:
                Module moduleDefinition2 = (Module) obj;
                Module moduleDefinition3 = SettingsModuleKt.getSettingsModule();
                Intrinsics.checkNotNullParameter(moduleDefinition2, "$this$module");
                // The catalog store is a Factory, not a Singleton, so each injection gets its own
                // instance.
                moduleDefinition2.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(LocalCatalogStore.class), null, new DefinitionDispatcher(1), Kind.Factory, CollectionsKt.emptyList())));
                return Unit.INSTANCE;
            case 2:
                Drawable drawable = (Drawable) obj;
                return Unit.INSTANCE;
            case 3:
                // No class of the response this unwraps (its result.get()) is in the sources, and nothing calls this case.
                throw new IllegalStateException("DiModuleInvoker case 3: no class of the response it unwraps");
            case 4:
                Module moduleDefinition4 = (Module) obj;
                Module moduleDefinition5 = ConfigurationModuleKt.getConfigurationModule();
                Intrinsics.checkNotNullParameter(moduleDefinition4, "$this$module");
                // Three definitions follow: two Singletons sharing one eager-creation check and
                // one Factory.
                DefinitionDispatcher definitionDispatcher2 = new DefinitionDispatcher(2);
                Kind kind2 = Kind.Singleton;
                List emptyList2 = CollectionsKt.emptyList();
                SingleInstanceFactory configStoreFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ConfigStore.class), null, definitionDispatcher2, kind2, emptyList2));
                moduleDefinition4.indexPrimaryType(configStoreFactory);
                // The module's createdAtStart flag is read once and reused for both singletons
                // below. The remote data source is a Factory and is never queued.
                boolean isRoot4 = moduleDefinition4.get_createdAtStart();
                if (isRoot4) {
                    moduleDefinition4.prepareForCreationAtStart(configStoreFactory);
                }
                // ShortcutsRepository is a second Singleton, keyed by its own class, so it does
                // not clash with the ConfigStore entry.
                SingleInstanceFactory configSourceFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ShortcutsRepository.class), null, new KoinDefinitions2(1), kind2, emptyList2));
                moduleDefinition4.indexPrimaryType(configSourceFactory);
                if (isRoot4) {
                    moduleDefinition4.prepareForCreationAtStart(configSourceFactory);
                }
                // ShortcutsRemoteDataSource is registered as a Factory, so each resolution builds
                // a fresh instance.
                moduleDefinition4.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ShortcutsRemoteDataSource.class), null, new ServiceDefinition(2), Kind.Factory, emptyList2)));
                return Unit.INSTANCE;
            case 5:
                View view = (View) obj;
                int i = HorizontalMenuView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(view, "it");
                // Returns a boxed Boolean that is true only when the view's selected state is set.
                return Boolean.valueOf(view.isSelected());
            case 6:
                Module moduleDefinition6 = (Module) obj;
                Module moduleDefinition7 = LoginModuleKt.getLoginModule();
                Intrinsics.checkNotNullParameter(moduleDefinition6, "$this$module");
                // All four login definitions in this branch are Factory kinds, so none is queued
                // for eager creation, and each lookup builds a new view model or contract
                // instance.
                moduleDefinition6.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(LimitedInputLoginViewModel.class), null, new DefinitionDispatcher(6), Kind.Factory, CollectionsKt.emptyList())));
                moduleDefinition6.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(DelegatedLoginViewModel.class), null, new KoinDefinitions2(8), Kind.Factory, CollectionsKt.emptyList())));
                // ServiceDefinition case 10 (its DefaultFactory) is indexed first, then
                // DefinitionFactory case 8 is the definition of DelegatedLoginContract.
                moduleDefinition6.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(DefaultFactory.class), null, new ServiceDefinition(10), Kind.Factory, CollectionsKt.emptyList())));
                DefinitionFactory delegatedLoginDefinition = new DefinitionFactory(8);
                moduleDefinition6.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(DelegatedLoginContract.class), null, delegatedLoginDefinition, Kind.Factory, CollectionsKt.emptyList())));
                return Unit.INSTANCE;
            case 7:
                FavoritesApiModel.FavoriteApiModel favoriteApiModel = (FavoritesApiModel.FavoriteApiModel) obj;
                Intrinsics.checkNotNullParameter(favoriteApiModel, "it");
                // Maps a favorite API model to its item list by returning the getter's result
                // directly, with no copy or filtering.
                return favoriteApiModel.getItems();
            case 8:
                Flowable flow = (Flowable) obj;
                int i2 = ExpandedCategoryFragment.UNSET_INDEX;
                Intrinsics.checkNotNullParameter(flow, "throwable");
                // The delay below is measured in milliseconds and runs on RxJava's computation
                // scheduler.
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = Schedulers.computation();
                ObjectHelper.requireNonNull(timeUnit, "unit is null");
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                // Math.max(0L, 1000L) clamps the delay to a non-negative value, here 1000, so the
                // returned FlowableDelay shifts each item of the input Flowable by one second. The
                // final false is delayError, so an upstream error is not held back behind delayed
                // items.
                return new FlowableDelay(flow, Math.max(0L, 1000L), timeUnit, scheduler, false);
            case 9:
                Module moduleDefinition8 = (Module) obj;
                Module moduleDefinition9 = DrmModule.getDrmModule();
                Intrinsics.checkNotNullParameter(moduleDefinition8, "$this$module");
                // DrmClientHolder is a Factory, so every resolution gets its own holder.
                moduleDefinition8.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(DrmClientHolder.class), null, new DefinitionDispatcher(15), Kind.Factory, CollectionsKt.emptyList())));
                return Unit.INSTANCE;
            case 10:
                Module moduleDefinition10 = (Module) obj;
                Module moduleDefinition11 = NetworkModuleKt.getNetworkModule();
                Intrinsics.checkNotNullParameter(moduleDefinition10, "$this$module");
                // The String bean is bound under the named qualifier "baseUrl". Consumers must ask
                // for that name, since a plain String lookup without the qualifier would not match
                // this definition.
                Qualifier koinQualifier = QualifierKt.named("baseUrl");
                List emptyList3 = CollectionsKt.emptyList();
                SingleInstanceFactory baseUrlFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(String.class), koinQualifier, new DefinitionDispatcher(16), Kind.Singleton, emptyList3));
                moduleDefinition10.indexPrimaryType(baseUrlFactory);
                // One createdAtStart read covers all six singletons of the network branch. When it
                // is true, each is queued right after it is indexed.
                boolean isRoot10 = moduleDefinition10.get_createdAtStart();
                if (isRoot10) {
                    moduleDefinition10.prepareForCreationAtStart(baseUrlFactory);
                }
                // Retrofit is a Singleton keyed only by its class, so the whole root scope shares
                // one Retrofit instance.
                SingleInstanceFactory retrofitFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Retrofit.class), null, new KoinDefinitions2(17), Kind.Singleton, emptyList3));
                moduleDefinition10.indexPrimaryType(retrofitFactory);
                if (isRoot10) {
                    moduleDefinition10.prepareForCreationAtStart(retrofitFactory);
                }
                // OkHttpClient is a Singleton, so one client, with one connection pool, serves
                // every consumer that resolves it.
                SingleInstanceFactory httpClientConfigFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, new ServiceDefinition(21), Kind.Singleton, emptyList3));
                moduleDefinition10.indexPrimaryType(httpClientConfigFactory);
                if (isRoot10) {
                    moduleDefinition10.prepareForCreationAtStart(httpClientConfigFactory);
                }
                // OdpDataSource is a Singleton built by the DefinitionFactory instance passed
                // here.
                SingleInstanceFactory odpDataSourceFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(OdpDataSource.class), null, new DefinitionFactory(15), Kind.Singleton, emptyList3));
                moduleDefinition10.indexPrimaryType(odpDataSourceFactory);
                if (isRoot10) {
                    moduleDefinition10.prepareForCreationAtStart(odpDataSourceFactory);
                }
                // EpgRepository is the fifth Singleton of this branch and is queued the same way
                // as the others.
                SingleInstanceFactory apiServiceFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(EpgRepository.class), null, new ModuleDefinitions(16), Kind.Singleton, emptyList3));
                moduleDefinition10.indexPrimaryType(apiServiceFactory);
                if (isRoot10) {
                    moduleDefinition10.prepareForCreationAtStart(apiServiceFactory);
                }
                // ApiKeyInterceptor is a Singleton, so every resolver of the interceptor gets the
                // same instance.
                SingleInstanceFactory apiKeyInterceptorFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ApiKeyInterceptor.class), null, new KoinDefinitionFactory(15), Kind.Singleton, emptyList3));
                moduleDefinition10.indexPrimaryType(apiKeyInterceptorFactory);
                if (isRoot10) {
                    moduleDefinition10.prepareForCreationAtStart(apiKeyInterceptorFactory);
                }
                // The TelephonyManager factory (DefinitionFactory2 case 15) is left out: DefinitionFactory2 has no such case (nothing calls this registrar case).
                return Unit.INSTANCE;
            case 11:
                Module moduleDefinition12 = (Module) obj;
                Module moduleDefinition13 = RecordingsModuleKt.getRecordingsModule();
                Intrinsics.checkNotNullParameter(moduleDefinition12, "$this$module");
                // NpvrDatabase is a Singleton, so the branch keeps at most one database instance
                // in the root scope.
                SingleInstanceFactory npvrDatabaseFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(NpvrDatabase.class), null, new DefinitionDispatcher(17), Kind.Singleton, CollectionsKt.emptyList()));
                moduleDefinition12.indexPrimaryType(npvrDatabaseFactory);
                // The createdAtStart flag is read after the database is indexed and reused for
                // every later Singleton in this branch.
                boolean isRoot11 = moduleDefinition12.get_createdAtStart();
                if (isRoot11) {
                    moduleDefinition12.prepareForCreationAtStart(npvrDatabaseFactory);
                }
                // RecordingService is a Factory placed between Singletons. It gets no
                // eager-creation check, and a new one is built per resolution.
                moduleDefinition12.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RecordingService.class), null, new KoinDefinitions2(18), Kind.Factory, CollectionsKt.emptyList())));
                // DefaultRegistry and DefaultProvider below are both Singletons, each keyed by its
                // own class.
                SingleInstanceFactory recordingCacheFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(DefaultRegistry.class), null, new ServiceDefinition(22), Kind.Singleton, CollectionsKt.emptyList()));
                moduleDefinition12.indexPrimaryType(recordingCacheFactory);
                if (isRoot11) {
                    moduleDefinition12.prepareForCreationAtStart(recordingCacheFactory);
                }
                SingleInstanceFactory recordingApiFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(DefaultProvider.class), null, new DefinitionFactory(16), Kind.Singleton, CollectionsKt.emptyList()));
                moduleDefinition12.indexPrimaryType(recordingApiFactory);
                if (isRoot11) {
                    moduleDefinition12.prepareForCreationAtStart(recordingApiFactory);
                }
                // ServerTimeService is a Singleton, so all recording consumers read server time
                // through one shared instance.
                SingleInstanceFactory serverTimeServiceFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ServerTimeService.class), null, new ModuleDefinitions(17), Kind.Singleton, CollectionsKt.emptyList()));
                moduleDefinition12.indexPrimaryType(serverTimeServiceFactory);
                if (isRoot11) {
                    moduleDefinition12.prepareForCreationAtStart(serverTimeServiceFactory);
                }
                SingleInstanceFactory npvrRemoteSourceFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RecordingsRepository.class), null, new KoinDefinitionFactory(16), Kind.Singleton, CollectionsKt.emptyList()));
                moduleDefinition12.indexPrimaryType(npvrRemoteSourceFactory);
                if (isRoot11) {
                    moduleDefinition12.prepareForCreationAtStart(npvrRemoteSourceFactory);
                }
                // The nPVR local source (DefinitionFactory2 case 16) is left out: DefinitionFactory2 has no such case (nothing calls this registrar case).
                // The recording repository is indexed last, after every source it could depend on.
                SingleInstanceFactory recordingRepositoryFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RecordingRepository3.class), null, new AppModuleDefinition(12), Kind.Singleton, CollectionsKt.emptyList()));
                moduleDefinition12.indexPrimaryType(recordingRepositoryFactory);
                if (isRoot11) {
                    moduleDefinition12.prepareForCreationAtStart(recordingRepositoryFactory);
                }
                return Unit.INSTANCE;
            case 12:
                Module moduleDefinition14 = (Module) obj;
                Module moduleDefinition15 = SearchModuleKt.getSearchModule();
                Intrinsics.checkNotNullParameter(moduleDefinition14, "$this$module");
                // SearchViewModel is a Factory, so each screen resolving it gets a fresh view
                // model. It is indexed before the createdAtStart flag is read, which does not
                // matter because factories are never queued.
                moduleDefinition14.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SearchViewModel.class), null, new DefinitionDispatcher(21), Kind.Factory, CollectionsKt.emptyList())));
                SingleInstanceFactory searchRepositoryFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SearchRepository.class), null, new KoinDefinitions2(22), Kind.Singleton, CollectionsKt.emptyList()));
                moduleDefinition14.indexPrimaryType(searchRepositoryFactory);
                // The flag decides eager creation for both search singletons below.
                boolean isRoot12 = moduleDefinition14.get_createdAtStart();
                if (isRoot12) {
                    moduleDefinition14.prepareForCreationAtStart(searchRepositoryFactory);
                }
                // SearchLocalSource is a Singleton built by the ServiceDefinition instance passed
                // here.
                SingleInstanceFactory searchSuggestionsFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SearchLocalSource.class), null, new ServiceDefinition(27), Kind.Singleton, CollectionsKt.emptyList()));
                moduleDefinition14.indexPrimaryType(searchSuggestionsFactory);
                if (isRoot12) {
                    moduleDefinition14.prepareForCreationAtStart(searchSuggestionsFactory);
                }
                return Unit.INSTANCE;
            case 13:
                Module moduleDefinition16 = (Module) obj;
                Module moduleDefinition17 = FavoritesModuleKt.getFavoritesModule();
                Intrinsics.checkNotNullParameter(moduleDefinition16, "$this$module");
                List emptyList4 = CollectionsKt.emptyList();
                // FavoriteRepository is a Singleton keyed by its class, and its definition shares
                // the empty secondary-types list with the source below.
                SingleInstanceFactory favoriteRepositoryFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FavoriteRepository.class), null, new DefinitionDispatcher(22), Kind.Singleton, emptyList4));
                moduleDefinition16.indexPrimaryType(favoriteRepositoryFactory);
                // When true, both favorites singletons are queued for creation at start.
                boolean isRoot13 = moduleDefinition16.get_createdAtStart();
                if (isRoot13) {
                    moduleDefinition16.prepareForCreationAtStart(favoriteRepositoryFactory);
                }
                // FavoriteSource is a second Singleton, queued under the same flag.
                SingleInstanceFactory favoritesLocalSourceFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FavoriteSource.class), null, new KoinDefinitions2(25), Kind.Singleton, emptyList4));
                moduleDefinition16.indexPrimaryType(favoritesLocalSourceFactory);
                if (isRoot13) {
                    moduleDefinition16.prepareForCreationAtStart(favoritesLocalSourceFactory);
                }
                return Unit.INSTANCE;
            case 14:
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            case 15:
                HttpClient httpClient = (HttpClient) obj;
                Intrinsics.checkNotNullParameter(httpClient, "$this$install");
                // Installs Ktor's default transformers on the client that is the receiver of the
                // install block.
                DefaultTransformKt.defaultTransformers(httpClient);
                return Unit.INSTANCE;
            case 16:
                // The validator-config lambda it calls (HttpCallValidatorKt.a) is an obfuscated ktor internal with no public counterpart; nothing calls this case.
                throw new IllegalStateException("DiModuleInvoker case 16: no ktor call of that role for " + (HttpCallValidator.Config) obj);
            case 17:
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "it");
                // The first element is cast to String, so a non-String key fails with
                // ClassCastException.
                String str = (String) pair.getFirst();
                // Formats the pair as a key=value fragment: ("q", "tv") gives "q=tv", while
                // ("flag", null) gives just "flag". A non-String second value goes through string
                // concatenation, so ("n", 5) gives "n=5".
                return pair.getSecond() != null ? str + "=" + pair.getSecond() : str;
            case 18:
                CaseInsensitiveString delegatingSet = (CaseInsensitiveString) obj;
                Intrinsics.checkNotNullParameter(delegatingSet, "$this$DelegatingMutableSet");
                // Exposes the key's original content as-is.
                return delegatingSet.getContent();
            default:
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                // Returns the context element only when it is a CoroutineDispatcher; any other
                // element yields null.
                return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
        }
    }
}
