package unnamed;

import android.view.View;

import dk.soltanex.torletro.tv.domain.model.channelshop.ChannelShopErrorHolder;
import dk.torletro.androidtv.main.MainNavFragment;
import dk.torletro.androidtv.sidebar.SidebarFragment;
import dk.torletro.androidtv.sidebar.ui.SidebarView;
import dk.torletro.androidtv.sidebar.ui.item.notification.NotificationItemLayout;
import dk.torletro.auth.data.LoginService;
import dk.torletro.auth.data.datasource.LoginDataSource;
import dk.torletro.auth.login.LoginMethod;
import dk.torletro.auth.token.TokenLogger;
import dk.torletro.concurrency.usecase.ConcurrencyException;
import dk.torletro.content.models.tvshow.network.TvShowSectionDataApiClient;
import dk.torletro.device.api.data.DeviceApiService;
import dk.torletro.fallback.data.network.FallbackService;
import dk.torletro.ott.leanback.recording.RecordingDialogState;
import dk.torletro.ott.leanback.recording.RecordingManagementDialogFragment;
import dk.torletro.player.thumbnails.datasource.ThumbnailDataSource;
import dk.torletro.synopsis.SynopsisAction;

import java.util.List;

import kotlin.collections.EmptyList;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;

/**
 * One function object that serves many call sites. The switchId fixed at construction picks the
 * branch, and each branch casts obj to its own type, so an argument of the wrong type throws
 * ClassCastException.
 */
public final class ModuleLambdaDispatcher implements Lambda1 {
    public final int switchId;

    public ModuleLambdaDispatcher(int switchId) {
        this.switchId = switchId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any switchId outside 0 to 23, negative ones included, reaches the default branch. That
        // branch expects a String.
        switch (this.switchId) {
            // Branches 0, 14, 19 and 22 only reject a null argument and return Unit. They have no
            // other effect.
            case 0: {
                ScopeBuilder scopeBuilder = (ScopeBuilder) obj;
                NullChecks.checkParameterNotNull("<this>", scopeBuilder);
                return UnitValue.INSTANCE;
            }
            case 1: {
                List<RecordingRequest> list = (List) obj;
                NullChecks.checkParameterNotNull("it", list);
                // If no request comes back, a listener with all zero values is returned, so the
                // result is never null.
                RecordingRequest recordingRequest = (RecordingRequest) kotlin.collections.d.q0(list);
                if (recordingRequest != null) {
                    return new RecordingListener(recordingRequest.ratio, recordingRequest.count, recordingRequest.limit);
                }
                return new RecordingListener(0.0f, 0, 0);
            }
            case 2: {
                Integer num = (Integer) obj;
                NullChecks.checkParameterNotNull("it", num);
                // Only exactly 1 maps to true. Every other value, such as 0 or 2, maps to false.
                return Boolean.valueOf(num.intValue() == 1);
            }
            case 3: {
                TopBarStatus topBarStatus = (TopBarStatus) obj;
                int menuHeight = MainNavFragment.MENU_HEIGHT;
                NullChecks.checkParameterNotNull("$this$postTopBarStatus", topBarStatus);
                // Under the Kotlin copy$default convention, mask 6 (binary 110) keeps the current
                // second and third values. Only the first value is replaced, with false.
                return TopBarStatus.copy$default(topBarStatus, false, false, 0, 6);
            }
            case 4: {
                ModuleDefinition moduleDefinition = (ModuleDefinition) obj;
                ModuleDefinition activityHookModule = ActivityHookModule.module;
                NullChecks.checkParameterNotNull("$this$module", moduleDefinition);
                // The singleton is added to the module's factory list a second time only when the
                // module is the root. The same pattern recurs in the branches below.
                SingleInstanceFactory factory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(ActivityHook2.class), null, new KoinDefinitions2(3), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (moduleDefinition.isRoot) {
                    moduleDefinition.registerFactory(factory);
                }
                // The factory returned here becomes the definition body of the PlaybackController
                // bean. It must therefore be bound before that bean is built.
                DefinitionFactory controlsFactory = DefinitionBinder.bindFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(PlaybackControls.class), null, new ServiceDefinition(5), Kind.Factory, EmptyList.INSTANCE), moduleDefinition, 3);
                FactoryRegistrar.register(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(PlaybackController.class), null, controlsFactory, Kind.Factory, EmptyList.INSTANCE), moduleDefinition);
                return UnitValue.INSTANCE;
            }
            case 5: {
                View view = (View) obj;
                int sidebarValue = SidebarFragment.DEFAULT_VALUE;
                NullChecks.checkParameterNotNull("it", view);
                // Returns null for any view that is not a SidebarView rather than throwing.
                return view instanceof SidebarView ? (SidebarView) view : null;
            }
            case 6: {
                View view = (View) obj;
                int notificationValue = NotificationItemLayout.DEFAULT_VALUE;
                NullChecks.checkParameterNotNull("it", view);
                return Boolean.valueOf(view.isFocusable());
            }
            case 7: {
                ModuleDefinition moduleDefinition = (ModuleDefinition) obj;
                ModuleDefinition supportModule = SupportInfoHolder.supportInfoLazy;
                NullChecks.checkParameterNotNull("$this$module", moduleDefinition);
                FactoryRegistrar.register(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(SupportInfo.class), null, new KoinDefinitions2(5), Kind.Factory, EmptyList.INSTANCE), moduleDefinition);
                return UnitValue.INSTANCE;
            }
            case 8: {
                ModuleDefinition moduleDefinition = (ModuleDefinition) obj;
                KoinQualifier serviceClientQualifier = ScopeKey.SERVICE_CLIENT;
                NullChecks.checkParameterNotNull("$this$module", moduleDefinition);
                LoginMethod loginMethod = LoginMethod.IP;
                Kind kind = Kind.Factory;
                ClassReflectionFactory classReflectionFactory = ReflectionAccess.factory;
                KoinQualifier rootQualifier = KoinScopeRegistry.ROOT_SCOPE_QUALIFIER;
                // All three TokenProvider definitions share one type. Only their LoginMethod
                // qualifier (IP, LIMITED_INPUT, DELEGATED) tells them apart, so each qualifier
                // must stay distinct.
                FactoryRegistrar.register(new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(TokenProvider.class), loginMethod, new KoinDefinitions2(6), kind, EmptyList.INSTANCE), moduleDefinition);
                LoginMethod limitedInputMethod = LoginMethod.LIMITED_INPUT;
                FactoryRegistrar.register(new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(TokenProvider.class), limitedInputMethod, new DefinitionFactory2(2), kind, EmptyList.INSTANCE), moduleDefinition);
                LoginMethod delegatedMethod = LoginMethod.DELEGATED;
                AppModuleDefinition appModuleDefinition = new AppModuleDefinition(3);
                BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(TokenProvider.class), delegatedMethod, appModuleDefinition, kind, EmptyList.INSTANCE);
                moduleDefinition.registerDefinition(new DefinitionWrapper(beanDefinition));
                BeanDefinition repositoryDefinition = new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(AuthRepository.class), null, new DefinitionDispatcher(5), kind, EmptyList.INSTANCE);
                moduleDefinition.registerDefinition(new DefinitionWrapper(repositoryDefinition));
                BeanDefinition configurationDefinition = new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(AuthConfiguration.class), null, new KoinDefinitions2(7), kind, EmptyList.INSTANCE);
                moduleDefinition.registerDefinition(new DefinitionWrapper(configurationDefinition));
                SingleInstanceFactory interceptorFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(AuthInterceptor.class), ScopeKey.AUTH_INTERCEPTOR, new ServiceDefinition(9), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                // isRoot is read once and reused for every singleton in this module.
                boolean isRoot = moduleDefinition.isRoot;
                if (isRoot) {
                    moduleDefinition.registerFactory(interceptorFactory);
                }
                SingleInstanceFactory sessionFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(SessionManager.class), null, new DefinitionFactory(7), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (isRoot) {
                    moduleDefinition.registerFactory(sessionFactory);
                }
                BeanDefinition tokenLoggerDefinition = new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(TokenLogger.class), null, new ModuleDefinitions(6), kind, EmptyList.INSTANCE);
                moduleDefinition.registerDefinition(new DefinitionWrapper(tokenLoggerDefinition));
                SingleInstanceFactory tokenSourceFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(TokenSource.class), null, new KoinDefinitionFactory(5), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (isRoot) {
                    moduleDefinition.registerFactory(tokenSourceFactory);
                }
                BeanDefinition dataSourceDefinition = new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(LoginDataSource.class), null, new DefinitionFactory2(3), kind, EmptyList.INSTANCE);
                moduleDefinition.registerDefinition(new DefinitionWrapper(dataSourceDefinition));
                SingleInstanceFactory loginServiceFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(LoginService.class), null, new ServiceDefinition(8), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (isRoot) {
                    moduleDefinition.registerFactory(loginServiceFactory);
                }
                // ServiceClient and HttpClientConfig are registered under their own ScopeKey
                // qualifiers. This keeps them apart from unqualified or differently tagged
                // definitions of the same type.
                BeanDefinition serviceClientDefinition = new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(ServiceClient.class), ScopeKey.SERVICE_CLIENT, new DefinitionFactory(6), kind, EmptyList.INSTANCE);
                moduleDefinition.registerDefinition(new DefinitionWrapper(serviceClientDefinition));
                BeanDefinition httpConfigDefinition = new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(HttpClientConfig.class), ScopeKey.HTTP_CLIENT_CONFIG, new ModuleDefinitions(5), kind, EmptyList.INSTANCE);
                moduleDefinition.registerDefinition(new DefinitionWrapper(httpConfigDefinition));
                BeanDefinition loginHelperDefinition = new BeanDefinition(rootQualifier, classReflectionFactory.getKotlinClass(LoginHelper.class), null, new KoinDefinitionFactory(4), kind, EmptyList.INSTANCE);
                FactoryRegistrar.register(loginHelperDefinition, moduleDefinition);
                return UnitValue.INSTANCE;
            }
            case 9: {
                Boolean bool = (Boolean) obj;
                NullChecks.checkParameterNotNull("it", bool);
                // The same Boolean instance is passed through unchanged.
                return bool;
            }
            case 10: {
                Throwable th = (Throwable) obj;
                NullChecks.checkParameterNotNull("cause", th);
                // Wraps the cause in ConcurrencyException. sneakyThrow always throws; its
                // RuntimeException return type exists only so this throw statement compiles.
                throw sneakyThrow(new ConcurrencyException(th));
            }
            case 11:
                // No null check here. The String goes straight to parseSection.
                return TvShowSectionDataApiClient.parseSection((String) obj);
            case 12: {
                ModuleDefinition moduleDefinition = (ModuleDefinition) obj;
                ModuleDefinition deviceApiModule = DeviceApiModule.module;
                NullChecks.checkParameterNotNull("$this$module", moduleDefinition);
                SingleInstanceFactory serviceFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(DeviceApiService.class), null, new KoinDefinitions2(10), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                boolean isRoot = moduleDefinition.isRoot;
                if (isRoot) {
                    moduleDefinition.registerFactory(serviceFactory);
                }
                SingleInstanceFactory deviceApiFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(DeviceApi.class), null, new ServiceDefinition(11), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (isRoot) {
                    moduleDefinition.registerFactory(deviceApiFactory);
                }
                return UnitValue.INSTANCE;
            }
            case 13: {
                ModuleDefinition moduleDefinition = (ModuleDefinition) obj;
                ModuleDefinition fallbackModule = FallbackModule.module;
                NullChecks.checkParameterNotNull("$this$module", moduleDefinition);
                SingleInstanceFactory settingsFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(Settings2.class), null, new KoinDefinitions2(11), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                boolean isRoot = moduleDefinition.isRoot;
                if (isRoot) {
                    moduleDefinition.registerFactory(settingsFactory);
                }
                // This bound factory is reused as the definition body of the FallbackRepository
                // bean built next.
                DefinitionFactory dataSourceFactory = DefinitionBinder.bindFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(FallbackDataSource.class), null, new ServiceDefinition(12), Kind.Factory, EmptyList.INSTANCE), moduleDefinition, 9);
                BeanDefinition beanDefinition = new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(FallbackRepository.class), null, dataSourceFactory, Kind.Factory, EmptyList.INSTANCE);
                moduleDefinition.registerDefinition(new DefinitionWrapper(beanDefinition));
                SingleInstanceFactory serviceFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(FallbackService.class), null, new ModuleDefinitions(8), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (isRoot) {
                    moduleDefinition.registerFactory(serviceFactory);
                }
                return UnitValue.INSTANCE;
            }
            case 14:
                NullChecks.checkParameterNotNull("it", (ActionEvent) obj);
                return UnitValue.INSTANCE;
            case 15: {
                Throwable th = (Throwable) obj;
                ModuleDefinition reportingModule = ReportingModule.module;
                // No null check here. The throwable is handed to the reporter as received.
                CrashReporter2.INSTANCE.report(th);
                return UnitValue.INSTANCE;
            }
            case 16: {
                ModuleDefinition moduleDefinition = (ModuleDefinition) obj;
                ModuleDefinition configModule = ConfigHolder.config;
                NullChecks.checkParameterNotNull("$this$module", moduleDefinition);
                SingleInstanceFactory factory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(ChannelShopErrorHolder.class), null, new KoinDefinitions2(23), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (moduleDefinition.isRoot) {
                    moduleDefinition.registerFactory(factory);
                }
                return UnitValue.INSTANCE;
            }
            case 17: {
                ModuleDefinition moduleDefinition = (ModuleDefinition) obj;
                ModuleDefinition epgModule = EpgModule.module;
                NullChecks.checkParameterNotNull("$this$module", moduleDefinition);
                SingleInstanceFactory miscFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(MiscUtils.class), null, new KoinDefinitions2(24), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                boolean isRoot = moduleDefinition.isRoot;
                if (isRoot) {
                    moduleDefinition.registerFactory(miscFactory);
                }
                // This named qualifier separates the EPG remote client from any other
                // EpgRemoteClient binding.
                KoinQualifier koinQualifier = new KoinQualifier("epg-remote-client");
                BeanDefinition remoteClientDefinition = new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(EpgRemoteClient.class), koinQualifier, new ServiceDefinition(28), Kind.Factory, EmptyList.INSTANCE);
                DefinitionFactory remoteClientFactory = DefinitionBinder.bindFactory(remoteClientDefinition, moduleDefinition, 22);
                // EpgRepository is built from the factory bound to the qualified remote client, so
                // that binding has to come first.
                SingleInstanceFactory repositoryFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(EpgRepository.class), null, remoteClientFactory, Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (isRoot) {
                    moduleDefinition.registerFactory(repositoryFactory);
                }
                BeanDefinition httpDefinition = new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(okhttp3.b.class), null, new ModuleDefinitions(24), Kind.Factory, EmptyList.INSTANCE);
                moduleDefinition.registerDefinition(new DefinitionWrapper(httpDefinition));
                SingleInstanceFactory dataSourceFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(EpgDataSource.class), null, new KoinDefinitionFactory(20), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (isRoot) {
                    moduleDefinition.registerFactory(dataSourceFactory);
                }
                SingleInstanceFactory schedulerFactory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(ChannelScheduler.class), null, new DefinitionFactory2(22), Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (isRoot) {
                    moduleDefinition.registerFactory(schedulerFactory);
                }
                return UnitValue.INSTANCE;
            }
            case 18: {
                ConfigClientOptions configClientOptions = (ConfigClientOptions) obj;
                ModuleDefinition configClientModule = ConfigClientModule.module;
                NullChecks.checkParameterNotNull("$this$PelriVanClient", configClientOptions);
                // Replaces whatever logger the options held with a new ConfigLogger.
                configClientOptions.logger = new ConfigLogger();
                return UnitValue.INSTANCE;
            }
            case 19: {
                RecordingDialogState recordingDialogState = (RecordingDialogState) obj;
                int requestCode = RecordingManagementDialogFragment.REQUEST_CODE_DEFAULT;
                NullChecks.checkParameterNotNull("it", recordingDialogState);
                return UnitValue.INSTANCE;
            }
            case 20: {
                ModuleDefinition moduleDefinition = (ModuleDefinition) obj;
                KoinQualifier thumbnailQualifier = ThumbnailConstants.thumbnailOkHttpTag;
                NullChecks.checkParameterNotNull("$this$module", moduleDefinition);
                // This HttpClientConfig uses the thumbnail tag, so it does not collide with the
                // HTTP_CLIENT_CONFIG-qualified config registered with the auth definitions.
                BeanDefinition beanDefinition = new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(HttpClientConfig.class), ThumbnailConstants.thumbnailOkHttpTag, new KoinDefinitions2(27), Kind.Factory, EmptyList.INSTANCE);
                moduleDefinition.registerDefinition(new DefinitionWrapper(beanDefinition));
                DefinitionFactory dataSourceFactory = DefinitionBinder.bindFactory(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(ThumbnailDataSource.class), null, new KoinDefinitions(1), Kind.Factory, EmptyList.INSTANCE), moduleDefinition, 26);
                // ThumbnailRepository is created from the ThumbnailDataSource factory bound just
                // above.
                SingleInstanceFactory factory = SingletonRegistrar.registerSingleton(new BeanDefinition(KoinScopeRegistry.ROOT_SCOPE_QUALIFIER, ReflectionAccess.factory.getKotlinClass(ThumbnailRepository.class), null, dataSourceFactory, Kind.Singleton, EmptyList.INSTANCE), moduleDefinition);
                if (moduleDefinition.isRoot) {
                    moduleDefinition.registerFactory(factory);
                }
                return UnitValue.INSTANCE;
            }
            case 21: {
                SynopsisAction synopsisAction = (SynopsisAction) obj;
                NullChecks.checkParameterNotNull("it", synopsisAction);
                // True only for Play and StartOver. Every other SynopsisAction yields false.
                return Boolean.valueOf((synopsisAction instanceof SynopsisAction.Play) || (synopsisAction instanceof SynopsisAction.StartOver));
            }
            case 22:
                NullChecks.checkParameterNotNull("<this>", (OptionsBuilder) obj);
                return UnitValue.INSTANCE;
            case 23: {
                HttpClientConfig.HttpClientConfigBuilder httpClientConfigBuilder = (HttpClientConfig.HttpClientConfigBuilder) obj;
                NullChecks.checkParameterNotNull("<this>", httpClientConfigBuilder);
                // This client config turns off caching and logging and marks requests as
                // authenticated.
                httpClientConfigBuilder.cacheEnabled = false;
                httpClientConfigBuilder.loggingEnabled = false;
                httpClientConfigBuilder.authenticated = true;
                return UnitValue.INSTANCE;
            }
            default: {
                String str = (String) obj;
                NullChecks.checkParameterNotNull("$this$DelegatingMutableSet", str);
                return ViewUtils.fromString(str);
            }
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
