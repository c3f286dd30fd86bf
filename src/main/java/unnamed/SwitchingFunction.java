package unnamed;

import android.net.ConnectivityManager;

import dk.soltanex.common.drm.DrmClientRepository;
import dk.soltanex.common.drm.DrmService;
import dk.soltanex.progress.ProgressRepository;
import dk.soltanex.progress.api.models.OdpUserProgress;
import dk.soltanex.torletro.tv.domain.model.odp.Request;
import dk.torletro.androidtv.continuewatching.WatchNextItem;
import dk.torletro.connectivity.ConnectivityListener;
import dk.torletro.content.models.movie.network.MovieSectionDataApiClient;
import dk.torletro.favorite.api.FavoritesApiModel;
import dk.torletro.navigation.api.data.network.NavigationService;
import dk.torletro.ott.leanback.api.epg.model.DailyEpg;
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryFragment;
import dk.torletro.ott.leanback.di.DrmModule;

import io.ktor.client.plugins.DoubleReceivePluginKt;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.collections.EmptyList;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;

/**
 * One callback class for many unrelated functions. The selector, fixed at construction, picks the
 * branch, and the argument must have the type that branch casts to. Any selector outside 0 to 17
 * falls through to the map-entry case.
 */
public final class SwitchingFunction implements UnaryCallback {
    public final int selector;
    public SwitchingFunction(int selector) {
        this.selector = selector;
    }
    @Override
    public final Object invoke(Object o) {
        switch (this.selector) {
            case 0: {
                // Flattens every user's progress list into one new list; an empty input gives an
                // empty list.
                List list = (List) o;
                Intrinsics.checkParameterNotNull("it", list);
                ArrayList arrayList = new ArrayList();
                for (OdpUserProgress progress : (List<OdpUserProgress>) list) {
                    arrayList.addAll(progress.getProgresses());
                }
                return arrayList;
            }
            case 1: {
                // Accepts any non-null request.
                Intrinsics.checkParameterNotNull("it", (Request) o);
                return Boolean.TRUE;
            }
            case 2: {
                // Registers ModuleSettings and ModuleSettingsImpl as root-scope singletons. Each
                // singleton factory also goes to registerFactory, but only when the module is
                // root.
                ModuleDefinition module = (ModuleDefinition) o;
                ModuleDefinition module2 = LazyHolder.sharedLazy;
                Intrinsics.checkParameterNotNull("$this$module", module);
                BeanFactories factory = new BeanFactories(0);
                Kind kind = Kind.Singleton;
                EmptyList list2 = EmptyList.INSTANCE;
                KoinQualifier root = KoinScopeRegistry.ROOT_SCOPE_QUALIFIER;
                TypeQualifier qualifier = Reflection.factory.typeQualifierOf(ModuleSettings.class);
                BeanDefinition definition = new BeanDefinition(root, qualifier, null, factory, kind, list2);
                SingleInstanceFactory singleInstanceFactory = MediaComponentFactory.registerSingle(definition, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory);
                }
                AppModuleDefinition module3 = new AppModuleDefinition(1);
                TypeQualifier qualifier2 = Reflection.factory.typeQualifierOf(ModuleSettingsImpl.class);
                BeanDefinition definition2 = new BeanDefinition(root, qualifier2, null, module3, kind, list2);
                SingleInstanceFactory singleInstanceFactory2 = MediaComponentFactory.registerSingle(definition2, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory2);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Two uppercase hex digits, then lowercased. A negative byte is formatted
                // unsigned, so -1 gives "FF" and then "ff". Hex letters lowercase the same in
                // every locale.
                String s = String.format("%02X", Arrays.copyOf(new Object[]{(Byte) o}, 1));
                Locale locale = Locale.getDefault();
                Intrinsics.checkValueNotNull("getDefault(...)", locale);
                String lowerCase = s.toLowerCase(locale);
                Intrinsics.checkValueNotNull("toLowerCase(...)", lowerCase);
                return lowerCase;
            }
            case 4: {
                // ConnectivityManager is a factory, created on each lookup; ConnectivityListener
                // is a single shared instance.
                ModuleDefinition module = (ModuleDefinition) o;
                ModuleDefinition moduleDefinition = ConnectivityModule.module;
                Intrinsics.checkParameterNotNull("$this$module", module);
                BeanFactories factory = new BeanFactories(4);
                Kind kind = Kind.Factory;
                EmptyList list3 = EmptyList.INSTANCE;
                KoinQualifier root = KoinScopeRegistry.ROOT_SCOPE_QUALIFIER;
                TypeQualifier qualifier = Reflection.factory.typeQualifierOf(ConnectivityManager.class);
                BeanDefinition definition = new BeanDefinition(root, qualifier, null, factory, kind, list3);
                module.registerDefinition(new DefinitionWrapper<>(definition));
                AppModuleDefinition module2 = new AppModuleDefinition(5);
                Kind kind2 = Kind.Singleton;
                TypeQualifier qualifier2 = Reflection.factory.typeQualifierOf(ConnectivityListener.class);
                BeanDefinition definition2 = new BeanDefinition(root, qualifier2, null, module2, kind2, list3);
                SingleInstanceFactory singleInstanceFactory = MediaComponentFactory.registerSingle(definition2, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // The string is handed to the movie section parser as is.
                return MovieSectionDataApiClient.parse((String) o);
            }
            case 6: {
                // Returns the model's lists unchanged.
                FavoritesApiModel model = (FavoritesApiModel) o;
                Intrinsics.checkParameterNotNull("it", model);
                return model.getLists();
            }
            case 7: {
                // NavigationStore is a singleton, while NavigationHandler and NavigationService
                // are factories. The service goes through FactoryRegistrar instead of
                // registerDefinition.
                ModuleDefinition module = (ModuleDefinition) o;
                ModuleDefinition module2 = NavigationModule.module;
                Intrinsics.checkParameterNotNull("$this$module", module);
                BeanFactories factory = new BeanFactories(6);
                Kind kind = Kind.Singleton;
                EmptyList list4 = EmptyList.INSTANCE;
                KoinQualifier root = KoinScopeRegistry.ROOT_SCOPE_QUALIFIER;
                TypeQualifier qualifier = Reflection.factory.typeQualifierOf(NavigationStore.class);
                BeanDefinition definition = new BeanDefinition(root, qualifier, null, factory, kind, list4);
                SingleInstanceFactory singleInstanceFactory = MediaComponentFactory.registerSingle(definition, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory);
                }
                AppModuleDefinition module3 = new AppModuleDefinition(6);
                Kind kind2 = Kind.Factory;
                TypeQualifier qualifier2 = Reflection.factory.typeQualifierOf(NavigationHandler.class);
                BeanDefinition definition2 = new BeanDefinition(root, qualifier2, null, module3, kind2, list4);
                module.registerDefinition(new DefinitionWrapper<>(definition2));
                DefinitionDispatcher module4 = new DefinitionDispatcher(8);
                TypeQualifier qualifier3 = Reflection.factory.typeQualifierOf(NavigationService.class);
                BeanDefinition definition3 = new BeanDefinition(root, qualifier3, null, module4, kind2, list4);
                FactoryRegistrar.register(definition3, module);
                return Unit.INSTANCE;
            }
            case 8: {
                // Wraps the day's EPG in a successful LoadResult.
                DailyEpg epg = (DailyEpg) o;
                Intrinsics.checkParameterNotNull("it", epg);
                return new LoadResult.Success<>(epg);
            }
            case 9: {
                // Wraps the source in a one-minute DelayOperator on the computation scheduler.
                // Math.max keeps the delay from going below zero.
                ObservableSource source = (ObservableSource) o;
                int i = ExpandedCategoryFragment.UNSET_INDEX;
                Intrinsics.checkParameterNotNull("objectFlowable", source);
                TimeUnit timeUnit = TimeUnit.MINUTES;
                Scheduler scheduler = Schedulers.computation;
                ObjectHelper.requireNonNull("unit is null", timeUnit);
                ObjectHelper.requireNonNull("scheduler is null", scheduler);
                return new DelayOperator<>(source, Math.max(0L, 1L), timeUnit, scheduler);
            }
            case 10: {
                // Registers ProgressRepository as a root-scope singleton.
                ModuleDefinition module = (ModuleDefinition) o;
                ModuleDefinition moduleDefinition = LazySketchHolder.module;
                Intrinsics.checkParameterNotNull("$this$module", module);
                BeanFactories factory = new BeanFactories(20);
                Kind kind = Kind.Singleton;
                EmptyList list5 = EmptyList.INSTANCE;
                TypeQualifier qualifier = Reflection.factory.typeQualifierOf(ProgressRepository.class);
                KoinQualifier root = KoinScopeRegistry.ROOT_SCOPE_QUALIFIER;
                BeanDefinition definition = new BeanDefinition(root, qualifier, null, factory, kind, list5);
                SingleInstanceFactory singleInstanceFactory = MediaComponentFactory.registerSingle(definition, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                // Registers DrmService and DrmClientRepository as root-scope singletons.
                ModuleDefinition module = (ModuleDefinition) o;
                ModuleDefinition moduleDefinition = DrmModule.module;
                Intrinsics.checkParameterNotNull("$this$module", module);
                BeanFactories factory = new BeanFactories(21);
                Kind kind = Kind.Singleton;
                EmptyList list6 = EmptyList.INSTANCE;
                KoinQualifier root = KoinScopeRegistry.ROOT_SCOPE_QUALIFIER;
                TypeQualifier qualifier = Reflection.factory.typeQualifierOf(DrmService.class);
                BeanDefinition definition = new BeanDefinition(root, qualifier, null, factory, kind, list6);
                SingleInstanceFactory singleInstanceFactory = MediaComponentFactory.registerSingle(definition, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory);
                }
                AppModuleDefinition module2 = new AppModuleDefinition(16);
                TypeQualifier qualifier2 = Reflection.factory.typeQualifierOf(DrmClientRepository.class);
                BeanDefinition definition2 = new BeanDefinition(root, qualifier2, null, module2, kind, list6);
                SingleInstanceFactory singleInstanceFactory2 = MediaComponentFactory.registerSingle(definition2, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory2);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                // Only checks that the item is not null.
                Intrinsics.checkParameterNotNull("it", (WatchNextItem) o);
                return Unit.INSTANCE;
            }
            case 13: {
                // Logs the throwable's text. A null argument throws NullPointerException on
                // toString.
                Throwable th = (Throwable) o;
                CrashReporter.logger.log(th.toString());
                return Unit.INSTANCE;
            }
            case 14: {
                // Tells the listener that buffering ended, with the value 4.
                PlaybackListener listener = (PlaybackListener) o;
                int viewType = ItemViewHolder.DEFAULT_VIEW_TYPE;
                Intrinsics.checkParameterNotNull("$this$configRecyclerViewCompat", listener);
                listener.onBufferEnd(4);
                return Unit.INSTANCE;
            }
            case 15: {
                // Registers five root-scope singletons: the session store, playback tracker, event
                // store, analytics client and page-view tracker. Each is passed to registerFactory
                // only in a root module.
                ModuleDefinition module = (ModuleDefinition) o;
                ModuleDefinition moduleDefinition = AnalyticsModule.module;
                Intrinsics.checkParameterNotNull("$this$module", module);
                AnalyticsBeanFactories factory = new AnalyticsBeanFactories(0);
                Kind kind = Kind.Singleton;
                EmptyList list7 = EmptyList.INSTANCE;
                KoinQualifier root = KoinScopeRegistry.ROOT_SCOPE_QUALIFIER;
                TypeQualifier qualifier = Reflection.factory.typeQualifierOf(PlaybackSessionStore.class);
                BeanDefinition definition = new BeanDefinition(root, qualifier, null, factory, kind, list7);
                SingleInstanceFactory singleInstanceFactory = MediaComponentFactory.registerSingle(definition, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory);
                }
                AppModuleDefinition module2 = new AppModuleDefinition(25);
                TypeQualifier qualifier2 = Reflection.factory.typeQualifierOf(MixpanelPlaybackTracker.class);
                BeanDefinition definition2 = new BeanDefinition(root, qualifier2, null, module2, kind, list7);
                SingleInstanceFactory singleInstanceFactory2 = MediaComponentFactory.registerSingle(definition2, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory2);
                }
                PlaybackEventFactory playbackEventFactory = new PlaybackEventFactory(0);
                TypeQualifier qualifier3 = Reflection.factory.typeQualifierOf(PlaybackEventStore.class);
                BeanDefinition definition3 = new BeanDefinition(root, qualifier3, null, playbackEventFactory, kind, list7);
                SingleInstanceFactory singleInstanceFactory3 = MediaComponentFactory.registerSingle(definition3, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory3);
                }
                MixpanelFactory mixpanelFactory = new MixpanelFactory(1);
                TypeQualifier qualifier4 = Reflection.factory.typeQualifierOf(com.mixpanel.android.mpmetrics.c.class);
                BeanDefinition definition4 = new BeanDefinition(root, qualifier4, null, mixpanelFactory, kind, list7);
                SingleInstanceFactory singleInstanceFactory4 = MediaComponentFactory.registerSingle(definition4, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory4);
                }
                KoinDefinitions koinDefinitions = new KoinDefinitions(6);
                TypeQualifier qualifier5 = Reflection.factory.typeQualifierOf(PageViewTracker.class);
                BeanDefinition definition5 = new BeanDefinition(root, qualifier5, null, koinDefinitions, kind, list7);
                SingleInstanceFactory singleInstanceFactory5 = MediaComponentFactory.registerSingle(definition5, module);
                if (module.isRoot) {
                    module.registerFactory(singleInstanceFactory5);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                // Only checks that the connection is not null.
                Intrinsics.checkParameterNotNull("<this>", (HttpURLConnection) o);
                return Unit.INSTANCE;
            }
            case 17: {
                return DoubleReceivePluginKt.a((ClientCall) o);
            }
            default: {
                // Returns a new entry keyed by the StringKey's name, with the value unchanged.
                Map.Entry entry = (Map.Entry) o;
                Intrinsics.checkParameterNotNull("$this$DelegatingMutableSet", entry);
                return new MapEntry<>(((StringKey) entry.getKey()).name, entry.getValue());
            }
        }
    }
}
