/*
 * A single Kotlin function object whose behaviour is chosen by the selector fixed at construction.
 * invoke casts its one argument to the type its case expects, so a mismatched argument fails with
 * ClassCastException. Several cases are Koin module bodies that register root-scope definitions,
 * singletons through SingleInstanceFactory and factories through FactoryInstanceFactory. The rest
 * are small mappers, predicates or callbacks, such as flattening progress lists, hex-formatting a
 * byte, delaying a Flowable or unwrapping case-insensitive map keys; any selector outside 0 to 17
 * reaches the default case.
 */
package unnamed;

import android.net.ConnectivityManager;

import dk.soltanex.common.drm.DrmClientRepository;
import dk.soltanex.common.drm.DrmService;
import dk.soltanex.progress.ProgressRepository;
import dk.soltanex.progress.api.models.OdpUserProgress;
import dk.soltanex.torletro.tv.domain.model.odp.Request;
import dk.torletro.androidtv.continuewatching.WatchNextItem;
import dk.torletro.androidtv.rcu.RcuKeyManager;
import dk.torletro.connectivity.ConnectivityListener;
import dk.torletro.favorite.api.FavoritesApiModel;
import dk.torletro.navigation.api.data.network.NavigationService;
import dk.torletro.ott.leanback.api.epg.model.DailyEpg;
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryFragment;
import dk.torletro.ott.leanback.di.DrmModule;

import io.ktor.util.CaseInsensitiveString;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableDelay;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

public final class SwitchingFunction implements Function1<Object, Object> {
    /**
     * Picks the case in invoke and never changes after construction.
     */
    public final int selector;
    public SwitchingFunction(int selector) {
        this.selector = selector;
    }
    @Override
    public final Object invoke(Object o) {
        switch (this.selector) {
            case 0: {
                // Flattens each entry's progresses into one new list in input order; an empty
                // input gives an empty list.
                List list = (List) o;
                Intrinsics.checkNotNullParameter(list, "it");
                ArrayList arrayList = new ArrayList();
                for (OdpUserProgress progress : (List<OdpUserProgress>) list) {
                    arrayList.addAll(progress.getProgresses());
                }
                return arrayList;
            }
            case 1: {
                // Accepts every non-null Request by returning true.
                Intrinsics.checkNotNullParameter((Request) o, "it");
                return Boolean.TRUE;
            }
            case 2: {
                // Registers ModuleSettings and RcuKeyManager as root-scope singletons. Each
                // singleton factory is also prepared for creation at start, but only when the module is
                // created at start.
                Module module = (Module) o;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                Kind kind = Kind.Singleton;
                List list2 = CollectionsKt.emptyList();
                StringQualifier root = ScopeRegistry.Companion.getRootScopeQualifier();
                // ModuleSettings (BeanFactories case 0) is left out: no class of that name exists.
                AppModuleDefinition module3 = new AppModuleDefinition(1);
                KClass qualifier2 = Reflection.getOrCreateKotlinClass(RcuKeyManager.class);
                // Root scope, no qualifier and no secondary types; AppModuleDefinition(1) creates
                // the instance.
                BeanDefinition definition2 = new BeanDefinition(root, qualifier2, null, module3, kind, list2);
                SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory<>(definition2);
                module.indexPrimaryType(singleInstanceFactory2);
                if (module.get_createdAtStart()) {
                    module.prepareForCreationAtStart(singleInstanceFactory2);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // %02X on a Byte prints two hex digits of its unsigned value, so (byte) -1 gives
                // "FF" and 10 gives "0A"; lowercasing then yields "ff" and "0a".
                String s = String.format("%02X", Arrays.copyOf(new Object[]{(Byte) o}, 1));
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                String lowerCase = s.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                return lowerCase;
            }
            case 4: {
                Module module = (Module) o;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                // ConnectivityManager is a factory, so Koin calls BeanFactories(4) on each
                // resolution and never prepares it at start; ConnectivityListener is a singleton
                // built once by AppModuleDefinition(5).
                Kind kind = Kind.Factory;
                List list3 = CollectionsKt.emptyList();
                StringQualifier root = ScopeRegistry.Companion.getRootScopeQualifier();
                BeanDefinition definition = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(ConnectivityManager.class), null, new BeanFactories(4), kind, list3);
                module.indexPrimaryType(new FactoryInstanceFactory<>(definition));
                AppModuleDefinition module2 = new AppModuleDefinition(5);
                Kind kind2 = Kind.Singleton;
                KClass qualifier2 = Reflection.getOrCreateKotlinClass(ConnectivityListener.class);
                BeanDefinition definition2 = new BeanDefinition(root, qualifier2, null, module2, kind2, list3);
                SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory<>(definition2);
                module.indexPrimaryType(singleInstanceFactory);
                if (module.get_createdAtStart()) {
                    module.prepareForCreationAtStart(singleInstanceFactory);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // The string was handed to the movie section parser as is; that parser is not in the sources.
                throw new IllegalStateException("no MovieSectionDataApiClient is in the sources; nothing calls this case");
            }
            case 6: {
                FavoritesApiModel model = (FavoritesApiModel) o;
                Intrinsics.checkNotNullParameter(model, "it");
                // Unwraps the lists held by a favorites API model.
                return model.getLists();
            }
            case 7: {
                // NavigationStore is a singleton, while NavigationDataSource and NavigationService
                // are factories. Both factories go straight to the module's index
                // as factory instances.
                Module module = (Module) o;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                Kind kind = Kind.Singleton;
                List list4 = CollectionsKt.emptyList();
                StringQualifier root = ScopeRegistry.Companion.getRootScopeQualifier();
                // NavigationStore (BeanFactories case 6) is left out: no class of that name exists.
                AppModuleDefinition module3 = new AppModuleDefinition(6);
                Kind kind2 = Kind.Factory;
                KClass qualifier2 = Reflection.getOrCreateKotlinClass(NavigationDataSource.class);
                BeanDefinition definition2 = new BeanDefinition(root, qualifier2, null, module3, kind2, list4);
                module.indexPrimaryType(new FactoryInstanceFactory<>(definition2));
                // NavigationService is built by DefinitionDispatcher(8) rather than by an
                // AppModuleDefinition; both factory definitions share the same empty
                // secondary-type list.
                DefinitionDispatcher module4 = new DefinitionDispatcher(8);
                KClass qualifier3 = Reflection.getOrCreateKotlinClass(NavigationService.class);
                BeanDefinition definition3 = new BeanDefinition(root, qualifier3, null, module4, kind2, list4);
                module.indexPrimaryType(new FactoryInstanceFactory<>(definition3));
                return Unit.INSTANCE;
            }
            case 8: {
                DailyEpg epg = (DailyEpg) o;
                Intrinsics.checkNotNullParameter(epg, "it");
                // Wraps a fetched daily EPG as a successful FetchResult.
                return new FetchResult.Success<>(epg);
            }
            case 9: {
                Flowable source = (Flowable) o;
                int i = ExpandedCategoryFragment.UNSET_INDEX;
                Intrinsics.checkNotNullParameter(source, "objectFlowable");
                TimeUnit timeUnit = TimeUnit.MINUTES;
                Scheduler scheduler = Schedulers.computation();
                ObjectHelper.requireNonNull(timeUnit, "unit is null");
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                // Shifts every item and completion by one minute on the computation scheduler;
                // with delayError false, an upstream error passes on without waiting. Math.max
                // keeps the delay non-negative and yields 1 here.
                return new FlowableDelay<>(source, Math.max(0L, 1L), timeUnit, scheduler, false);
            }
            case 10: {
                Module module = (Module) o;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                Kind kind = Kind.Singleton;
                List list5 = CollectionsKt.emptyList();
                StringQualifier root = ScopeRegistry.Companion.getRootScopeQualifier();
                // ProgressRepository becomes a singleton built by BeanFactories(20), prepared at
                // start only in a module created at start.
                BeanDefinition definition = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(ProgressRepository.class), null, new BeanFactories(20), kind, list5);
                SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory<>(definition);
                module.indexPrimaryType(singleInstanceFactory);
                if (module.get_createdAtStart()) {
                    module.prepareForCreationAtStart(singleInstanceFactory);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Module module = (Module) o;
                Module moduleDefinition = DrmModule.getDrmModule();
                Intrinsics.checkNotNullParameter(module, "$this$module");
                Kind kind = Kind.Singleton;
                List list6 = CollectionsKt.emptyList();
                StringQualifier root = ScopeRegistry.Companion.getRootScopeQualifier();
                // DrmService, built by BeanFactories(21), and then DrmClientRepository, built by
                // AppModuleDefinition(16), are registered as separate root-scope singletons
                // sharing kind and secondary types; each has its own created-at-start check.
                BeanDefinition definition = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(DrmService.class), null, new BeanFactories(21), kind, list6);
                SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory<>(definition);
                module.indexPrimaryType(singleInstanceFactory);
                if (module.get_createdAtStart()) {
                    module.prepareForCreationAtStart(singleInstanceFactory);
                }
                AppModuleDefinition module2 = new AppModuleDefinition(16);
                KClass qualifier2 = Reflection.getOrCreateKotlinClass(DrmClientRepository.class);
                BeanDefinition definition2 = new BeanDefinition(root, qualifier2, null, module2, kind, list6);
                SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory<>(definition2);
                module.indexPrimaryType(singleInstanceFactory2);
                if (module.get_createdAtStart()) {
                    module.prepareForCreationAtStart(singleInstanceFactory2);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                // No-op consumer that only rejects a null item.
                Intrinsics.checkNotNullParameter((WatchNextItem) o, "it");
                return Unit.INSTANCE;
            }
            case 13: {
                Throwable th = (Throwable) o;
                // Throwable.toString gives the class name followed by any message.
                CrashReporter.logger.log(th.toString());
                return Unit.INSTANCE;
            }
            case 14: {
                PlaybackListener listener = (PlaybackListener) o;
                int viewType = ItemViewHolder.DEFAULT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(listener, "$this$configRecyclerViewCompat");
                // The argument is the receiver of the configRecyclerViewCompat block, and the call
                // passes a fixed 4.
                listener.onBufferEnd(4);
                return Unit.INSTANCE;
            }
            case 15: {
                // Registers five root-scope singletons: the session store, playback tracker, event
                // store, analytics client and page-view tracker. Each is prepared for creation at start
                // only in a module created at start.
                Module module = (Module) o;
                Module moduleDefinition = AnalyticsModuleKt.getAnalyticsModule();
                Intrinsics.checkNotNullParameter(module, "$this$module");
                Kind kind = Kind.Singleton;
                List list7 = CollectionsKt.emptyList();
                StringQualifier root = ScopeRegistry.Companion.getRootScopeQualifier();
                // PlaybackSessionStore (AnalyticsBeanFactories case 0) is left out: neither exists in the sources.
                AppModuleDefinition module2 = new AppModuleDefinition(25);
                KClass qualifier2 = Reflection.getOrCreateKotlinClass(MixpanelPlaybackTracker.class);
                BeanDefinition definition2 = new BeanDefinition(root, qualifier2, null, module2, kind, list7);
                SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory<>(definition2);
                module.indexPrimaryType(singleInstanceFactory2);
                if (module.get_createdAtStart()) {
                    module.prepareForCreationAtStart(singleInstanceFactory2);
                }
                // PlaybackEventStore (PlaybackEventFactory case 0) and the Mixpanel client (MixpanelFactory case 1) are left out: PlaybackEventStore and both bodies exist nowhere in the sources.
                KoinDefinitions koinDefinitions = new KoinDefinitions(6);
                // The page-view tracker is built by KoinDefinitions(6), unlike the
                // AppModuleDefinition(25) used for the playback tracker; both are singletons with
                // their own created-at-start checks.
                KClass qualifier5 = Reflection.getOrCreateKotlinClass(PageViewTracker.class);
                BeanDefinition definition5 = new BeanDefinition(root, qualifier5, null, koinDefinitions, kind, list7);
                SingleInstanceFactory singleInstanceFactory5 = new SingleInstanceFactory<>(definition5);
                module.indexPrimaryType(singleInstanceFactory5);
                if (module.get_createdAtStart()) {
                    module.prepareForCreationAtStart(singleInstanceFactory5);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                // Only checks that the connection is non-null; the block does nothing else.
                Intrinsics.checkNotNullParameter((HttpURLConnection) o, "<this>");
                return Unit.INSTANCE;
            }
            case 17: {
                throw new IllegalStateException("ktor 2.3.12 has no DoubleReceivePlugin; nothing calls this case");
            }
            default: {
                // Reached by any selector outside 0 to 17. It replaces a CaseInsensitiveString key
                // with its plain content and keeps the value, so a key wrapping "Content-Type"
                // becomes "Content-Type"; a key of any other type fails the cast.
                Map.Entry entry = (Map.Entry) o;
                Intrinsics.checkNotNullParameter(entry, "$this$DelegatingMutableSet");
                return new MapEntry<>(((CaseInsensitiveString) entry.getKey()).getContent(), entry.getValue());
            }
        }
    }
}
