/*
 * One Function1 whose integer type, fixed at construction, picks among eleven numbered behaviours
 * and a default. Some cases map values: favorites, reminder state, top bar status and consent.
 * Five cases are Koin module bodies that register definitions in the root scope, either as
 * Kind.Factory for a new instance on each lookup or as Kind.Singleton for one shared instance. The
 * rest log an RxJava error, accept a connection without changing it, and build a
 * kotlinx.serialization descriptor.
 */
package unnamed;

import dk.soltanex.features.RemoteFeatureFlagsRefresher;
import dk.torletro.androidtv.main.MainNavFragment;
import dk.torletro.androidtv.sidebar.SidebarViewModel;
import dk.torletro.androidtv.sidebar.domain.SidebarEventInteractor;
import dk.torletro.androidtv.sidebar.domain.usecase.LoadViewStateUseCase;
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationDismissActionUseCase;
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationOpenActionUseCase;
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationSeenUseCase;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.subscriptions.SubscriptionUiInteractor;
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel;

import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.reflect.KClass;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonElementSerializer;

import okhttp3.Interceptor;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;

public final class ModuleLambda implements Function1 {
    /**
     * Selects the branch of invoke; any value outside 0 to 10 runs the default descriptor builder.
     */
    public final int type;

    public ModuleLambda(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts the argument to its own type, so an instance must only be invoked with
        // the type its number expects, or invoke throws ClassCastException.
        switch (this.type) {
            case 0:
                OptionalFavorites optionalFavorites = (OptionalFavorites) obj;
                Intrinsics.checkNotNullParameter(optionalFavorites, "it");
                Set<String> set = optionalFavorites.getFavorites();
                // A missing favorites set becomes an empty set, so this case never returns null.
                return set == null ? SetsKt.emptySet() : set;
            case 1:
                Pair pair = (Pair) obj;
                // Both components must be non-null Booleans, because unboxing a null throws
                // NullPointerException.
                Intrinsics.checkNotNullParameter(pair, "<destruct>");
                boolean booleanValue = ((Boolean) pair.getFirst()).booleanValue();
                boolean booleanValue2 = ((Boolean) pair.getSecond()).booleanValue();
                // The first flag wins: (true, false) and (true, true) give Shown, (false, true)
                // gives Hidden, and only (false, false) reaches the third state.
                return booleanValue ? ReminderState.Shown.INSTANCE : booleanValue2 ? ReminderState.Hidden.INSTANCE : ((ReminderState.Unset) null).INSTANCE;
            case 2:
                TopBarStatus topBarStatus = (TopBarStatus) obj;
                int i = MainNavFragment.Companion.getMENU_HEIGHT();
                Intrinsics.checkNotNullParameter(topBarStatus, "$this$postTopBarStatus");
                // Returns a copy whose first property is forced to true, with hasBanner and
                // topLimit carried over unchanged.
                return topBarStatus.copy(true, topBarStatus.getHasBanner(), topBarStatus.getTopLimit());
            case 3:
                Module moduleDefinition = (Module) obj;
                Module moduleDefinition2 = HomeModuleKt.getHomeModule();
                Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
                KoinDefinitionFactory koinDefinitionFactory = new KoinDefinitionFactory(3);
                // Factory kind: Koin builds a new instance on every request.
                Kind kind = Kind.Factory;
                List<KClass<?>> emptyList = CollectionsKt.emptyList();
                // Every definition in this module uses the root scope qualifier, no name qualifier
                // and no secondary types, so each is found by its own class alone.
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SidebarViewModel.class), null, koinDefinitionFactory, kind, emptyList)));
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SidebarEventInteractor.class), null, new DefinitionFactory2(1), kind, emptyList)));
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(LoadViewStateUseCase.class), null, new AppModuleDefinition(2), kind, emptyList)));
                // Singleton kind: one instance is shared by every request once it is created.
                Kind kind1 = Kind.Singleton;
                // Singletons are indexed as a SingleInstanceFactory; they are created at start
                // only when the module is created at start.
                SingleInstanceFactory channelSourceFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ChannelSource.class), null, new DefinitionDispatcher(4), kind1, emptyList));
                moduleDefinition.indexPrimaryType(channelSourceFactory);
                // Eager creation is queued only for this singleton; the factory definitions in
                // this module are never queued.
                if (moduleDefinition.get_createdAtStart()) {
                    moduleDefinition.prepareForCreationAtStart(channelSourceFactory);
                }
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(NotificationSeenUseCase.class), null, new KoinDefinitions2(4), kind, emptyList)));
                // The NotificationDismissActionUseCase definition below is built by DefinitionFactory case 4.
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(NotificationOpenActionUseCase.class), null, new ServiceDefinition(6), kind, emptyList)));
                DefinitionFactory useCaseDefinitionFactory = new DefinitionFactory(4);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(NotificationDismissActionUseCase.class), null, useCaseDefinitionFactory, kind, emptyList)));
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter((Boolean) obj, "it");
                // Whatever the Boolean is, the result is ConsentAcceptance.Default; the value is
                // only checked for null.
                return ConsentAcceptance.Default.INSTANCE;
            case 5:
                Module moduleDefinition3 = (Module) obj;
                Module moduleDefinition4 = DebugModuleKt.getDebugModule();
                Intrinsics.checkNotNullParameter(moduleDefinition3, "$this$module");
                // Registers ServiceStore as this module's only definition, a singleton.
                SingleInstanceFactory serviceStoreFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ServiceStore.class), null, new KoinDefinitionFactory(6), Kind.Singleton, CollectionsKt.emptyList()));
                moduleDefinition3.indexPrimaryType(serviceStoreFactory);
                if (moduleDefinition3.get_createdAtStart()) {
                    moduleDefinition3.prepareForCreationAtStart(serviceStoreFactory);
                }
                return Unit.INSTANCE;
            case 6:
                Throwable throwable = (Throwable) obj;
                int i2 = LeanbackApplication.initialCount;
                // Hands the throwable and a fixed message to the crash reporter's logger and
                // returns Unit without rethrowing.
                CrashReporter2.logger.e(throwable, "RxJava unhandled error");
                return Unit.INSTANCE;
            case 7:
                Module moduleDefinition5 = (Module) obj;
                Module moduleDefinition6 = FeatureFlagsModuleKt.getFeatureFlagsModule();
                Intrinsics.checkNotNullParameter(moduleDefinition5, "$this$module");
                KoinDefinitionFactory koinDefinitionFactory2 = new KoinDefinitionFactory(21);
                Kind kind2 = Kind.Singleton;
                List<KClass<?>> emptyList2 = CollectionsKt.emptyList();
                // FeatureStore and ConfigRepository are singletons, while
                // RemoteFeatureFlagsRefresher at the end is a factory that gives a new refresher
                // on each request.
                SingleInstanceFactory featureStoreFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FeatureStore.class), null, koinDefinitionFactory2, kind2, emptyList2));
                moduleDefinition5.indexPrimaryType(featureStoreFactory);
                // createdAtStart is read once and applies to both singletons in this module.
                boolean root = moduleDefinition5.get_createdAtStart();
                if (root) {
                    moduleDefinition5.prepareForCreationAtStart(featureStoreFactory);
                }
                SingleInstanceFactory configRepositoryFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ConfigRepository.class), null, new DefinitionFactory2(23), kind2, emptyList2));
                moduleDefinition5.indexPrimaryType(configRepositoryFactory);
                if (root) {
                    moduleDefinition5.prepareForCreationAtStart(configRepositoryFactory);
                }
                moduleDefinition5.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RemoteFeatureFlagsRefresher.class), null, new AppModuleDefinition(17), Kind.Factory, emptyList2)));
                return Unit.INSTANCE;
            case 8:
                Module moduleDefinition7 = (Module) obj;
                // The interceptor singleton is registered under this name, so it resolves only
                // when Interceptor is requested with the same named qualifier; an unqualified
                // Interceptor request will not find it.
                Qualifier koinQualifier = QualifierKt.named("SERVICE_ID_INTERCEPTOR");
                Intrinsics.checkNotNullParameter(moduleDefinition7, "$this$module");
                KoinDefinitionFactory koinDefinitionFactory3 = new KoinDefinitionFactory(23);
                Kind kind3 = Kind.Singleton;
                List<KClass<?>> emptyList3 = CollectionsKt.emptyList();
                SingleInstanceFactory interceptorFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Interceptor.class), koinQualifier, koinDefinitionFactory3, kind3, emptyList3));
                moduleDefinition7.indexPrimaryType(interceptorFactory);
                // Read once and reused for both singletons, Interceptor and RenderController.
                boolean root2 = moduleDefinition7.get_createdAtStart();
                if (root2) {
                    moduleDefinition7.prepareForCreationAtStart(interceptorFactory);
                }
                // RenderStateStore and RemoteDataSource are factories here; the interceptor and
                // RenderController are the singletons.
                Kind kind4 = Kind.Factory;
                moduleDefinition7.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RenderStateStore.class), null, new DefinitionFactory2(24), kind4, emptyList3)));
                SingleInstanceFactory renderControllerFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RenderController.class), null, new AppModuleDefinition(19), kind3, emptyList3));
                moduleDefinition7.indexPrimaryType(renderControllerFactory);
                if (root2) {
                    moduleDefinition7.prepareForCreationAtStart(renderControllerFactory);
                }
                moduleDefinition7.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RemoteDataSource.class), null, new DefinitionDispatcher(24), kind4, emptyList3)));
                return Unit.INSTANCE;
            case 9:
                Module moduleDefinition8 = (Module) obj;
                Module moduleDefinition9 = SubscriptionModuleKt.getSubscriptionModule();
                Intrinsics.checkNotNullParameter(moduleDefinition8, "$this$module");
                KoinDefinitionFactory koinDefinitionFactory4 = new KoinDefinitionFactory(24);
                Kind kind5 = Kind.Singleton;
                List<KClass<?>> emptyList4 = CollectionsKt.emptyList();
                // The root scope qualifier is fetched once and shared by both definitions.
                Qualifier koinQualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
                SingleInstanceFactory subscriptionInteractorFactory = new SingleInstanceFactory(new BeanDefinition(koinQualifier2, Reflection.getOrCreateKotlinClass(SubscriptionUiInteractor.class), null, koinDefinitionFactory4, kind5, emptyList4));
                moduleDefinition8.indexPrimaryType(subscriptionInteractorFactory);
                if (moduleDefinition8.get_createdAtStart()) {
                    moduleDefinition8.prepareForCreationAtStart(subscriptionInteractorFactory);
                }
                // The view model is a factory, so each request gets a fresh SubscriptionsViewModel
                // while the interactor singleton is shared.
                moduleDefinition8.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(koinQualifier2, Reflection.getOrCreateKotlinClass(SubscriptionsViewModel.class), null, new DefinitionFactory2(25), Kind.Factory, emptyList4)));
                return Unit.INSTANCE;
            case 10:
                // Only checks the connection for null; no connection setting is changed and Unit
                // is returned.
                Intrinsics.checkNotNullParameter((HttpsURLConnection) obj, "it");
                return Unit.INSTANCE;
            default:
                ClassSerialDescriptorBuilder descriptorBuilderScope = (ClassSerialDescriptorBuilder) obj;
                // Serial names are added in order, giving JsonPrimitive index 0 up to JsonArray
                // index 4, the same index passed to getElementDescriptor for each; none is
                // optional and none has annotations.
                JsonElementSerializer eventScope = JsonElementSerializer.INSTANCE;
                Intrinsics.checkNotNullParameter(descriptorBuilderScope, "$this$buildSerialDescriptor");
                // The deferred element descriptors the library's JsonElementSerializer builds.
                descriptorBuilderScope.element("JsonPrimitive", eventScope.getDescriptor().getElementDescriptor(0), CollectionsKt.emptyList(), false);
                descriptorBuilderScope.element("JsonNull", eventScope.getDescriptor().getElementDescriptor(1), CollectionsKt.emptyList(), false);
                descriptorBuilderScope.element("JsonLiteral", eventScope.getDescriptor().getElementDescriptor(2), CollectionsKt.emptyList(), false);
                descriptorBuilderScope.element("JsonObject", eventScope.getDescriptor().getElementDescriptor(3), CollectionsKt.emptyList(), false);
                descriptorBuilderScope.element("JsonArray", eventScope.getDescriptor().getElementDescriptor(4), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
        }
    }
}
