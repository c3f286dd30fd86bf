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

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;

/**
 * Single-method callback whose behaviour is picked by value: 0, 1, 4, 6 and 9–13 fill a Koin
 * module, the rest map or adapt one argument. Any value outside 0–18 falls to the default branch.
 */
public final class DiModuleInvoker implements Callback1 {
    public final int value;

    public DiModuleInvoker(int i) {
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts obj to its own type, so a callback built with a given value must only
        // ever get that type, or the cast throws ClassCastException.
        switch (this.value) {
            case 0:
                ModuleDefinition moduleDefinition = (ModuleDefinition) obj;
                Intrinsics.checkNotNullParameter("$this$module", moduleDefinition);
                DefinitionDispatcher definitionDispatcher = new DefinitionDispatcher(0);
                Kind kind = Kind.Singleton;
                EmptyList emptyList = EmptyList.INSTANCE;
                ClassReflectionFactory classReflectionFactory = Reflection.factory;
                // Singleton definitions are indexed first; only when the module is root is the
                // returned factory also passed to registerFactory. The same two-step pattern
                // repeats for every singleton below.
                SingleInstanceFactory assetRepositoryFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory.getKotlinClass(AssetRepository.class), null, definitionDispatcher, kind, emptyList), moduleDefinition);
                if (moduleDefinition.isRoot) {
                    moduleDefinition.registerFactory(assetRepositoryFactory);
                }
                // The data source is bound under AssetQualifiers.qualifier, so lookups without
                // that qualifier will not find it. As a Factory it yields a new instance per
                // request.
                moduleDefinition.addFactory(new FactoryEntry(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory.getKotlinClass(AssetDataSource.class), AssetQualifiers.qualifier, new KoinDefinitions2(0), Kind.Factory, emptyList)));
                KoinFactorySupport.indexFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory.getKotlinClass(OdpAssetService.class), null, new ServiceDefinition(0), Kind.Factory, emptyList), moduleDefinition);
                return Unit.INSTANCE;
            case 1:
                ModuleDefinition moduleDefinition2 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition3 = SettingsModule.module;
                Intrinsics.checkNotNullParameter("$this$module", moduleDefinition2);
                // SettingsStore is a Factory, not a Singleton, so each injection gets its own
                // instance.
                KoinFactorySupport.indexFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(SettingsStore.class), null, new DefinitionDispatcher(1), Kind.Factory, EmptyList.INSTANCE), moduleDefinition2);
                return Unit.INSTANCE;
            case 2:
                Drawable drawable = (Drawable) obj;
                // Accepts a Drawable and does nothing with it; callers only need the call to
                // complete.
                return Unit.INSTANCE;
            case 3:
                ApiResponse apiResponse = (ApiResponse) obj;
                Intrinsics.checkNotNullParameter("it", apiResponse);
                // Unwraps the response by returning whatever result.get() holds; a null response
                // fails the not-null check first.
                return apiResponse.result.get();
            case 4:
                ModuleDefinition moduleDefinition4 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition5 = ConfigModule.module;
                Intrinsics.checkNotNullParameter("$this$module", moduleDefinition4);
                DefinitionDispatcher definitionDispatcher2 = new DefinitionDispatcher(2);
                Kind kind2 = Kind.Singleton;
                EmptyList emptyList2 = EmptyList.INSTANCE;
                ClassReflectionFactory classReflectionFactory2 = Reflection.factory;
                // isRoot is read once and reused, so both singletons below are registered under
                // the same root decision.
                SingleInstanceFactory configStoreFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory2.getKotlinClass(ConfigStore.class), null, definitionDispatcher2, kind2, emptyList2), moduleDefinition4);
                boolean isRoot4 = moduleDefinition4.isRoot;
                if (isRoot4) {
                    moduleDefinition4.registerFactory(configStoreFactory);
                }
                SingleInstanceFactory configSourceFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory2.getKotlinClass(ConfigSource.class), null, new KoinDefinitions2(1), kind2, emptyList2), moduleDefinition4);
                if (isRoot4) {
                    moduleDefinition4.registerFactory(configSourceFactory);
                }
                KoinFactorySupport.indexFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory2.getKotlinClass(ShortcutsRemoteDataSource.class), null, new ServiceDefinition(2), Kind.Factory, emptyList2), moduleDefinition4);
                return Unit.INSTANCE;
            case 5:
                View view = (View) obj;
                int i = HorizontalMenuView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter("it", view);
                // Predicate over views: true only for currently selected ones.
                return Boolean.valueOf(view.isSelected());
            case 6:
                ModuleDefinition moduleDefinition6 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition7 = LoginModule.module;
                Intrinsics.checkNotNullParameter("$this$module", moduleDefinition6);
                moduleDefinition6.addFactory(new FactoryEntry(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(LimitedInputLoginViewModel.class), null, new DefinitionDispatcher(6), Kind.Factory, EmptyList.INSTANCE)));
                moduleDefinition6.addFactory(new FactoryEntry(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(DelegatedLoginViewModel.class), null, new KoinDefinitions2(8), Kind.Factory, EmptyList.INSTANCE)));
                // The value returned while indexing LoginTracker is reused as the definition for
                // DelegatedLoginContract, so LoginTracker must be indexed first.
                DefinitionFactory delegatedLoginDefinition = BoostEventsUseCase.indexFactoryAndNext(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(LoginTracker.class), null, new ServiceDefinition(10), Kind.Factory, EmptyList.INSTANCE), moduleDefinition6, 8);
                KoinFactorySupport.indexFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(DelegatedLoginContract.class), null, delegatedLoginDefinition, Kind.Factory, EmptyList.INSTANCE), moduleDefinition6);
                return Unit.INSTANCE;
            case 7:
                FavoritesApiModel.FavoriteApiModel favoriteApiModel = (FavoritesApiModel.FavoriteApiModel) obj;
                Intrinsics.checkNotNullParameter("it", favoriteApiModel);
                // Maps a favorites API entry to its item list.
                return favoriteApiModel.getItems();
            case 8:
                Flow flow = (Flow) obj;
                int i2 = ExpandedCategoryFragment.UNSET_INDEX;
                Intrinsics.checkNotNullParameter("throwable", flow);
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = SchedulerProvider.defaultScheduler;
                ObjectChecks.requireNonNull("unit is null", timeUnit);
                ObjectChecks.requireNonNull("scheduler is null", scheduler);
                // Wraps the flow so it is delayed by 1000 ms on the default scheduler. Math.max
                // clamps a negative delay to 0; with 1000 the delay stays 1000 ms.
                return new DelayOperator(flow, Math.max(0L, 1000L), timeUnit, scheduler);
            case 9:
                ModuleDefinition moduleDefinition8 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition9 = LazyHolder2.module;
                Intrinsics.checkNotNullParameter("$this$module", moduleDefinition8);
                // DrmClientHolder is a Factory, so each request builds a new holder.
                KoinFactorySupport.indexFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(DrmClientHolder.class), null, new DefinitionDispatcher(15), Kind.Factory, EmptyList.INSTANCE), moduleDefinition8);
                return Unit.INSTANCE;
            case 10:
                ModuleDefinition moduleDefinition10 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition11 = NetworkModule.module;
                Intrinsics.checkNotNullParameter("$this$module", moduleDefinition10);
                // The base URL is a plain String singleton, told apart from any other String
                // binding only by the "baseUrl" qualifier; a lookup without that qualifier will
                // not match it.
                KoinQualifier koinQualifier = new KoinQualifier("baseUrl");
                EmptyList emptyList3 = EmptyList.INSTANCE;
                // Network singletons are indexed in a fixed order: base URL, Retrofit, HTTP client
                // config, ODP source, API service, API key interceptor. Each is registered only in
                // a root module.
                SingleInstanceFactory baseUrlFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(String.class), koinQualifier, new DefinitionDispatcher(16), Kind.Singleton, emptyList3), moduleDefinition10);
                boolean isRoot10 = moduleDefinition10.isRoot;
                if (isRoot10) {
                    moduleDefinition10.registerFactory(baseUrlFactory);
                }
                SingleInstanceFactory retrofitFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(Retrofit.class), null, new KoinDefinitions2(17), Kind.Singleton, emptyList3), moduleDefinition10);
                if (isRoot10) {
                    moduleDefinition10.registerFactory(retrofitFactory);
                }
                SingleInstanceFactory httpClientConfigFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(HttpClientConfig.class), null, new ServiceDefinition(21), Kind.Singleton, emptyList3), moduleDefinition10);
                if (isRoot10) {
                    moduleDefinition10.registerFactory(httpClientConfigFactory);
                }
                SingleInstanceFactory odpDataSourceFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(OdpDataSource.class), null, new DefinitionFactory(15), Kind.Singleton, emptyList3), moduleDefinition10);
                if (isRoot10) {
                    moduleDefinition10.registerFactory(odpDataSourceFactory);
                }
                SingleInstanceFactory apiServiceFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(ApiService.class), null, new ModuleDefinitions(16), Kind.Singleton, emptyList3), moduleDefinition10);
                if (isRoot10) {
                    moduleDefinition10.registerFactory(apiServiceFactory);
                }
                SingleInstanceFactory apiKeyInterceptorFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(ApiKeyInterceptor.class), null, new KoinDefinitionFactory(15), Kind.Singleton, emptyList3), moduleDefinition10);
                if (isRoot10) {
                    moduleDefinition10.registerFactory(apiKeyInterceptorFactory);
                }
                // TelephonyManager is a Factory, so it is resolved again on every request rather
                // than cached.
                KoinFactorySupport.indexFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(TelephonyManager.class), null, new DefinitionFactory2(15), Kind.Factory, emptyList3), moduleDefinition10);
                return Unit.INSTANCE;
            case 11:
                ModuleDefinition moduleDefinition12 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition13 = RecordingModule.module;
                Intrinsics.checkNotNullParameter("$this$module", moduleDefinition12);
                SingleInstanceFactory npvrDatabaseFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(NpvrDatabase.class), null, new DefinitionDispatcher(17), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition12);
                boolean isRoot11 = moduleDefinition12.isRoot;
                if (isRoot11) {
                    moduleDefinition12.registerFactory(npvrDatabaseFactory);
                }
                // RecordingService is the only Factory among the recording singletons; each
                // request builds a new service, while the database, cache, API and sources are
                // shared.
                moduleDefinition12.addFactory(new FactoryEntry(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(RecordingService.class), null, new KoinDefinitions2(18), Kind.Factory, EmptyList.INSTANCE)));
                SingleInstanceFactory recordingCacheFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(RecordingCache.class), null, new ServiceDefinition(22), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition12);
                if (isRoot11) {
                    moduleDefinition12.registerFactory(recordingCacheFactory);
                }
                SingleInstanceFactory recordingApiFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(RecordingApi.class), null, new DefinitionFactory(16), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition12);
                if (isRoot11) {
                    moduleDefinition12.registerFactory(recordingApiFactory);
                }
                SingleInstanceFactory serverTimeServiceFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(ServerTimeService.class), null, new ModuleDefinitions(17), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition12);
                if (isRoot11) {
                    moduleDefinition12.registerFactory(serverTimeServiceFactory);
                }
                SingleInstanceFactory npvrRemoteSourceFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(NpvrRemoteSource.class), null, new KoinDefinitionFactory(16), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition12);
                if (isRoot11) {
                    moduleDefinition12.registerFactory(npvrRemoteSourceFactory);
                }
                SingleInstanceFactory npvrLocalSourceFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(NpvrLocalSource.class), null, new DefinitionFactory2(16), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition12);
                if (isRoot11) {
                    moduleDefinition12.registerFactory(npvrLocalSourceFactory);
                }
                // The recording repository is indexed last, after every source it could depend on.
                SingleInstanceFactory recordingRepositoryFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(RecordingRepository3.class), null, new AppModuleDefinition(12), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition12);
                if (isRoot11) {
                    moduleDefinition12.registerFactory(recordingRepositoryFactory);
                }
                return Unit.INSTANCE;
            case 12:
                ModuleDefinition moduleDefinition14 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition15 = SearchModule.module;
                Intrinsics.checkNotNullParameter("$this$module", moduleDefinition14);
                // A new SearchViewModel is built per request; the repository and suggestions are
                // shared singletons.
                moduleDefinition14.addFactory(new FactoryEntry(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(SearchViewModel.class), null, new DefinitionDispatcher(21), Kind.Factory, EmptyList.INSTANCE)));
                SingleInstanceFactory searchRepositoryFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(SearchRepository.class), null, new KoinDefinitions2(22), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition14);
                boolean isRoot12 = moduleDefinition14.isRoot;
                if (isRoot12) {
                    moduleDefinition14.registerFactory(searchRepositoryFactory);
                }
                SingleInstanceFactory searchSuggestionsFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(SearchSuggestions.class), null, new ServiceDefinition(27), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition14);
                if (isRoot12) {
                    moduleDefinition14.registerFactory(searchSuggestionsFactory);
                }
                return Unit.INSTANCE;
            case 13:
                ModuleDefinition moduleDefinition16 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition17 = SharedFallbacks.module;
                Intrinsics.checkNotNullParameter("$this$module", moduleDefinition16);
                EmptyList emptyList4 = EmptyList.INSTANCE;
                // Both favorites bindings are singletons, registered only when the module is root.
                SingleInstanceFactory favoriteRepositoryFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(FavoriteRepository.class), null, new DefinitionDispatcher(22), Kind.Singleton, emptyList4), moduleDefinition16);
                boolean isRoot13 = moduleDefinition16.isRoot;
                if (isRoot13) {
                    moduleDefinition16.registerFactory(favoriteRepositoryFactory);
                }
                SingleInstanceFactory favoritesLocalSourceFactory = KoinModuleSupport.indexSingle(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.factory.getKotlinClass(FavoritesLocalSource.class), null, new KoinDefinitions2(25), Kind.Singleton, emptyList4), moduleDefinition16);
                if (isRoot13) {
                    moduleDefinition16.registerFactory(favoritesLocalSourceFactory);
                }
                return Unit.INSTANCE;
            case 14:
                ((Boolean) obj).booleanValue();
                float floatDefault = FloatDefaults.value;
                return Unit.INSTANCE;
            case 15:
                HttpClient httpClient = (HttpClient) obj;
                AtomicIntegerFieldUpdater updater = HttpClient.l;
                Intrinsics.checkNotNullParameter("$this$install", httpClient);
                // Installs the default request/response transformers on the client being
                // configured.
                DefaultTransformKt.defaultTransformers(httpClient);
                return Unit.INSTANCE;
            case 16:
                return HttpCallValidatorKt.a((HttpCallValidatorConfig) obj);
            case 17:
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter("it", pair);
                String str = (String) pair.c();
                // Formats a pair as a query-style token, e.g. ("q", "tv") becomes "q=tv", and
                // ("q", null) becomes just "q". The first component must be a String or the cast
                // fails.
                return pair.d() != null ? str + "=" + pair.d() : str;
            case 18:
                DelegatingSet delegatingSet = (DelegatingSet) obj;
                Intrinsics.checkNotNullParameter("$this$DelegatingMutableSet", delegatingSet);
                // Exposes the set's backing delegate as-is.
                return delegatingSet.delegate;
            default:
                kotlin.coroutines.d.a element = (kotlin.coroutines.d.a) obj;
                // Returns the context element only when it is a CoroutineContinuation; any other
                // element yields null.
                return element instanceof CoroutineContinuation ? (CoroutineContinuation) element : null;
        }
    }
}
