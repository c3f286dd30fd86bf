package unnamed;

import dk.soltanex.features.RemoteFeatureFlagsRefresher;
import dk.torletro.androidtv.main.MainNavFragment;
import dk.torletro.androidtv.sidebar.domain.SidebarEventInteractor;
import dk.torletro.androidtv.sidebar.domain.usecase.LoadViewStateUseCase2;
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationDismissActionUseCase;
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationOpenActionUseCase;
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationSeenUseCase;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.subscriptions.SubscriptionUiInteractor;
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel;

import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;

/**
 * One Function1 that holds several unrelated lambda bodies; the type chosen at construction picks
 * the body. Values 0 to 10 pick a case, and any other value runs the default JSON descriptor
 * builder.
 */
public final class ModuleLambda implements Function1 {
    public final int type;

    public ModuleLambda(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases share no state. A new case needs a type value that no existing caller passes.
        switch (this.type) {
            case 0:
                OptionalFavorites optionalFavorites = (OptionalFavorites) obj;
                Intrinsics.f("it", optionalFavorites);
                Set<String> set = optionalFavorites.favorites;
                // A null favorites set becomes the shared empty set, so callers never receive
                // null.
                return set == null ? EmptySet.a : set;
            case 1:
                Pair pair = (Pair) obj;
                Intrinsics.f("<destruct>", pair);
                boolean booleanValue = ((Boolean) pair.a()).booleanValue();
                boolean booleanValue2 = ((Boolean) pair.b()).booleanValue();
                // The first flag wins over the second. For example, (true, true) gives Shown and
                // (false, true) gives Hidden.
                return booleanValue ? ReminderState.Shown.INSTANCE : booleanValue2 ? ReminderState.Hidden.INSTANCE : ((ReminderState.Unset) null).INSTANCE;
            case 2:
                TopBarStatus topBarStatus = (TopBarStatus) obj;
                int i = MainNavFragment.MENU_HEIGHT;
                Intrinsics.f("$this$postTopBarStatus", topBarStatus);
                return TopBarStatus.copy(topBarStatus, true, false, 0, 6);
            case 3:
                ModuleDefinition moduleDefinition = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition2 = ModuleSettings.module;
                Intrinsics.f("$this$module", moduleDefinition);
                KoinDefinitionFactory koinDefinitionFactory = new KoinDefinitionFactory(3);
                Kind kind = Kind.Factory;
                EmptyList emptyList = EmptyList.a;
                ClassReflectionFactory classReflectionFactory = Reflection.a;
                // Kind.Factory makes Koin build a new instance on every resolution. Kind.Singleton
                // shares one instance.
                moduleDefinition.registerDefinition(new DefinitionWrapper(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory.kotlinClass(NavigationState.class), null, koinDefinitionFactory, kind, emptyList)));
                moduleDefinition.registerDefinition(new DefinitionWrapper(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory.kotlinClass(SidebarEventInteractor.class), null, new DefinitionFactory2(1), kind, emptyList)));
                moduleDefinition.registerDefinition(new DefinitionWrapper(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory.kotlinClass(LoadViewStateUseCase2.class), null, new AppModuleDefinition(2), kind, emptyList)));
                Kind kind1 = Kind.Singleton;
                // Singletons go through createSingleFactory. The extra registerFactory call
                // happens only when the module has isRoot set.
                SingleInstanceFactory channelSourceFactory = MediaComponentFactory.createSingleFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory.kotlinClass(ChannelSource.class), null, new DefinitionDispatcher(4), kind1, emptyList), moduleDefinition);
                if (moduleDefinition.isRoot) {
                    moduleDefinition.registerFactory(channelSourceFactory);
                }
                moduleDefinition.registerDefinition(new DefinitionWrapper(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory.kotlinClass(NotificationSeenUseCase.class), null, new KoinDefinitions2(4), kind, emptyList)));
                // The factory returned here is reused by the NotificationDismissActionUseCase
                // definition below, so this line must run first.
                UseCaseDefinitionFactory useCaseDefinitionFactory = DefinitionBinder.bindFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory.kotlinClass(NotificationOpenActionUseCase.class), null, new ServiceDefinition(6), kind, emptyList), moduleDefinition, 4);
                FactoryRegistrar.register(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory.kotlinClass(NotificationDismissActionUseCase.class), null, useCaseDefinitionFactory, kind, emptyList), moduleDefinition);
                return Unit.a;
            case 4:
                Intrinsics.f("it", (Boolean) obj);
                // The boolean's value is ignored; every input gives Default.
                return ConsentAcceptance.Default.INSTANCE;
            case 5:
                ModuleDefinition moduleDefinition3 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition4 = ServiceStoreModule.module;
                Intrinsics.f("$this$module", moduleDefinition3);
                SingleInstanceFactory serviceStoreFactory = MediaComponentFactory.createSingleFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, Reflection.a.kotlinClass(ServiceStore.class), null, new KoinDefinitionFactory(6), Kind.Singleton, EmptyList.a), moduleDefinition3);
                if (moduleDefinition3.isRoot) {
                    moduleDefinition3.registerFactory(serviceStoreFactory);
                }
                return Unit.a;
            case 6:
                Throwable throwable = (Throwable) obj;
                int i2 = LeanbackApplication.initialCount;
                // The error is only logged and nothing is rethrown, so this handler does not end
                // the process.
                CrashReporter2.logger.e(throwable, "RxJava unhandled error");
                return Unit.a;
            case 7:
                ModuleDefinition moduleDefinition5 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition6 = FeatureModule.module;
                Intrinsics.f("$this$module", moduleDefinition5);
                KoinDefinitionFactory koinDefinitionFactory2 = new KoinDefinitionFactory(21);
                Kind kind2 = Kind.Singleton;
                EmptyList emptyList2 = EmptyList.a;
                ClassReflectionFactory classReflectionFactory2 = Reflection.a;
                SingleInstanceFactory featureStoreFactory = MediaComponentFactory.createSingleFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory2.kotlinClass(FeatureStore.class), null, koinDefinitionFactory2, kind2, emptyList2), moduleDefinition5);
                // isRoot is read once and applies to both singletons in this module.
                boolean root = moduleDefinition5.isRoot;
                if (root) {
                    moduleDefinition5.registerFactory(featureStoreFactory);
                }
                SingleInstanceFactory configRepositoryFactory = MediaComponentFactory.createSingleFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory2.kotlinClass(ConfigRepository.class), null, new DefinitionFactory2(23), kind2, emptyList2), moduleDefinition5);
                if (root) {
                    moduleDefinition5.registerFactory(configRepositoryFactory);
                }
                FactoryRegistrar.register(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory2.kotlinClass(RemoteFeatureFlagsRefresher.class), null, new AppModuleDefinition(17), Kind.Factory, emptyList2), moduleDefinition5);
                return Unit.a;
            case 8:
                ModuleDefinition moduleDefinition7 = (ModuleDefinition) obj;
                KoinQualifier koinQualifier = ServiceInterceptorKeys.serviceIdInterceptorKey;
                Intrinsics.f("$this$module", moduleDefinition7);
                KoinDefinitionFactory koinDefinitionFactory3 = new KoinDefinitionFactory(23);
                Kind kind3 = Kind.Singleton;
                EmptyList emptyList3 = EmptyList.a;
                ClassReflectionFactory classReflectionFactory3 = Reflection.a;
                // This Interceptor is bound under serviceIdInterceptorKey. Resolving it needs that
                // qualifier, and it does not collide with unqualified Interceptor bindings.
                SingleInstanceFactory interceptorFactory = MediaComponentFactory.createSingleFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory3.kotlinClass(Interceptor.class), koinQualifier, koinDefinitionFactory3, kind3, emptyList3), moduleDefinition7);
                boolean root2 = moduleDefinition7.isRoot;
                if (root2) {
                    moduleDefinition7.registerFactory(interceptorFactory);
                }
                Kind kind4 = Kind.Factory;
                moduleDefinition7.registerDefinition(new DefinitionWrapper(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory3.kotlinClass(RenderStateStore.class), null, new DefinitionFactory2(24), kind4, emptyList3)));
                SingleInstanceFactory renderControllerFactory = MediaComponentFactory.createSingleFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory3.kotlinClass(RenderController.class), null, new AppModuleDefinition(19), kind3, emptyList3), moduleDefinition7);
                if (root2) {
                    moduleDefinition7.registerFactory(renderControllerFactory);
                }
                FactoryRegistrar.register(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, classReflectionFactory3.kotlinClass(RenderFactory.class), null, new DefinitionDispatcher(24), kind4, emptyList3), moduleDefinition7);
                return Unit.a;
            case 9:
                ModuleDefinition moduleDefinition8 = (ModuleDefinition) obj;
                ModuleDefinition moduleDefinition9 = SubscriptionModule.module;
                Intrinsics.f("$this$module", moduleDefinition8);
                KoinDefinitionFactory koinDefinitionFactory4 = new KoinDefinitionFactory(24);
                Kind kind5 = Kind.Singleton;
                EmptyList emptyList4 = EmptyList.a;
                ClassReflectionFactory classReflectionFactory4 = Reflection.a;
                KoinQualifier koinQualifier2 = KoinScopeRegistry.ROOT_SCOPE_QUALIFIER;
                SingleInstanceFactory subscriptionInteractorFactory = MediaComponentFactory.createSingleFactory(new BeanDefinition(koinQualifier2, classReflectionFactory4.kotlinClass(SubscriptionUiInteractor.class), null, koinDefinitionFactory4, kind5, emptyList4), moduleDefinition8);
                if (moduleDefinition8.isRoot) {
                    moduleDefinition8.registerFactory(subscriptionInteractorFactory);
                }
                FactoryRegistrar.register(new BeanDefinition(koinQualifier2, classReflectionFactory4.kotlinClass(SubscriptionsViewModel.class), null, new DefinitionFactory2(25), Kind.Factory, emptyList4), moduleDefinition8);
                return Unit.a;
            case 10:
                // The connection is only checked, not configured.
                Intrinsics.f("it", (HttpsURLConnection) obj);
                return Unit.a;
            default:
                // Elements are added in a fixed order, which sets their indices: JsonPrimitive is
                // 0, JsonNull 1, JsonLiteral 2, JsonObject 3 and JsonArray 4. Reordering these
                // lines changes those indices.
                DescriptorBuilderScope descriptorBuilderScope = (DescriptorBuilderScope) obj;
                EventScope eventScope = EventScope.INSTANCE;
                Intrinsics.f("$this$buildSerialDescriptor", descriptorBuilderScope);
                PluginConfigFactory pluginConfigFactory = new PluginConfigFactory(3);
                DescriptorBuilderScope.addElement(descriptorBuilderScope, "JsonPrimitive", new DescriptorAction(pluginConfigFactory));
                DescriptorBuilderScope.addElement(descriptorBuilderScope, "JsonNull", new DescriptorAction(new NullDescriptorFactory(3)));
                DescriptorBuilderScope.addElement(descriptorBuilderScope, "JsonLiteral", new DescriptorAction(new LiteralDescriptorFactory(4)));
                DescriptorBuilderScope.addElement(descriptorBuilderScope, "JsonObject", new DescriptorAction(new DefaultValueSupplier(3)));
                DescriptorBuilderScope.addElement(descriptorBuilderScope, "JsonArray", new DescriptorAction(new ArrayDescriptorFactory(2)));
                return Unit.a;
        }
    }
}
