/*
 * Runs one of many unrelated lambda bodies behind a single Function1, chosen by the integer fixed
 * at construction. Some ids map or test views, integers, booleans and synopsis actions. Others
 * take a Koin Module as receiver and register bean definitions into it, adding an eager-creation
 * step after each singleton when the module is created at start. A few ids only reject null and
 * return Unit, one hands a throwable to a crash reporter, and one rethrows it wrapped. The id
 * never changes, so an instance runs the same branch on every call.
 */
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
import dk.torletro.device.api.data.DeviceApiService;
import dk.torletro.fallback.data.network.FallbackService;
import dk.torletro.ott.leanback.recording.RecordingDialogState;
import dk.torletro.ott.leanback.recording.RecordingManagementDialogFragment;
import dk.torletro.player.thumbnails.datasource.ThumbnailDataSource;
import dk.torletro.synopsis.SynopsisAction;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;

import retrofit2.Retrofit;

public final class ModuleLambdaDispatcher implements Function1<Object, Object> {
    /**
     * Picks the branch in invoke. Ids 0 through 23 have their own cases, and any other value,
     * negatives included, reaches the default branch, which throws.
     */
    public final int switchId;

    public ModuleLambdaDispatcher(int switchId) {
        this.switchId = switchId;
    }

    /**
     * Each branch casts obj to the type it expects, so passing the wrong type for an id throws
     * ClassCastException before any null check. A null obj passes the cast and then fails the
     * Kotlin not-null check, except in branch 15, which has no check.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.switchId) {
            case 0: {
                // Receiver-style no-op: it only rejects null, then returns Unit.
                Intrinsics.checkNotNullParameter(obj, "<this>");
                return Unit.INSTANCE;
            }
            case 1:
                // No RecordingRequest or RecordingListener class is built, and nothing calls this case.
                throw new IllegalStateException("ModuleLambdaDispatcher case 1: no RecordingRequest/RecordingListener class");
            case 2: {
                // The not-null check runs before unboxing, so a null argument fails that check
                // instead of throwing inside intValue.
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(num, "it");
                // True only for exactly 1: for example 1 gives true, while 0, 2 or -1 give false.
                return Boolean.valueOf(num.intValue() == 1);
            }
            case 3: {
                // The result is whatever copy returns, not the argument, so the caller has to use
                // the returned status for the change to take effect.
                TopBarStatus topBarStatus = (TopBarStatus) obj;
                int menuHeight = MainNavFragment.Companion.getMENU_HEIGHT();
                Intrinsics.checkNotNullParameter(topBarStatus, "$this$postTopBarStatus");
                // The current second and third values are kept. Only the first value is replaced, with false.
                return topBarStatus.copy(false, topBarStatus.getHasBanner(), topBarStatus.getTopLimit());
            }
            case 4: {
                // Every BeanDefinition in the module branches is bound to the root scope qualifier
                // and lists no secondary types (EmptyList). Its definition body is an instance of
                // a numbered factory class.
                Module moduleDefinition = (Module) obj;
                Module activityHookModule = RemoteModuleKt.getRemoteModule();
                Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
                // The singleton is also created at start only when the module is created at start.
                // The same pattern recurs in the branches below.
                SingleInstanceFactory factory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ActivityHook2.class), null, new KoinDefinitions2(3), Kind.Singleton, EmptyList.INSTANCE));
                // indexPrimaryType adds the factory to this module's mappings, keyed by class and
                // qualifier, so a lookup of ActivityHook2 with no qualifier resolves to it.
                moduleDefinition.indexPrimaryType(factory);
                // Without this call, a created-at-start module would still build this singleton
                // lazily on first lookup.
                if (moduleDefinition.get_createdAtStart()) {
                    moduleDefinition.prepareForCreationAtStart(factory);
                }
                // DefinitionFactory case 3 (ResourceProvider) is the definition body of the bean
                // bound after the PlaybackControls factory.
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(PlaybackControls.class), null, new ServiceDefinition(5), Kind.Factory, EmptyList.INSTANCE)));
                DefinitionFactory controlsFactory = new DefinitionFactory(3);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ResourceProvider.class), null, controlsFactory, Kind.Factory, EmptyList.INSTANCE)));
                return Unit.INSTANCE;
            }
            case 5: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                return view instanceof SidebarView ? (SidebarView) view : null;
            }
            case 6: {
                // Predicate that is true only for a view that is focusable at the moment of the
                // call.
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                return Boolean.valueOf(view.isFocusable());
            }
            case 7: {
                Module moduleDefinition = (Module) obj;
                Module supportModule = UpdateModuleKt.getUpdateModule();
                Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
                // This is the only definition in this branch, and it is a factory, so
                // created-at-start has no effect here.
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ApplicationScope.class), null, new KoinDefinitions2(5), Kind.Factory, EmptyList.INSTANCE)));
                return Unit.INSTANCE;
            }
            case 8: {
                Module moduleDefinition = (Module) obj;
                // The qualifier is built before the null check and shared by the Retrofit and
                // OkHttpClient bindings at the end of this branch.
                Qualifier serviceClientQualifier = QualifierKt.named("login");
                Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
                // The three TokenProvider bindings share one class and differ only by qualifier:
                // IP, LIMITED_INPUT and DELEGATED. Each LoginMethod is passed where Koin takes a
                // Qualifier, so the enum must implement Qualifier. With the same qualifier, all
                // three would map to one key.
                LoginMethod loginMethod = LoginMethod.IP;
                Kind kind = Kind.Factory;
                // The root scope qualifier and the Factory kind are fetched once and reused for
                // every definition in this branch.
                Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(TokenProvider.class), loginMethod, new KoinDefinitions2(6), kind, EmptyList.INSTANCE)));
                LoginMethod limitedInputMethod = LoginMethod.LIMITED_INPUT;
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(TokenProvider.class), limitedInputMethod, new DefinitionFactory2(2), kind, EmptyList.INSTANCE)));
                LoginMethod delegatedMethod = LoginMethod.DELEGATED;
                AppModuleDefinition appModuleDefinition = new AppModuleDefinition(3);
                BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(TokenProvider.class), delegatedMethod, appModuleDefinition, kind, EmptyList.INSTANCE);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(beanDefinition));
                BeanDefinition repositoryDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(DelegatedLoginHelper.class), null, new DefinitionDispatcher(5), kind, EmptyList.INSTANCE);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(repositoryDefinition));
                BeanDefinition configurationDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(ConfigCache.class), null, new KoinDefinitions2(7), kind, EmptyList.INSTANCE);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(configurationDefinition));
                // The auth interceptor is a singleton under the "authInterceptor" qualifier, so it
                // is looked up apart from any unqualified Interceptor binding.
                SingleInstanceFactory interceptorFactory = new SingleInstanceFactory(new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("authInterceptor"), new ServiceDefinition(9), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(interceptorFactory);
                // createdAtStart is read once and reused for every singleton in this module.
                boolean isRoot = moduleDefinition.get_createdAtStart();
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(interceptorFactory);
                }
                // TokenManager is a singleton, so every resolve in the root scope shares one
                // instance. Like the other singletons here, it is queued for eager creation only
                // when isRoot is true.
                SingleInstanceFactory sessionFactory = new SingleInstanceFactory(new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(TokenManager.class), null, new DefinitionFactory(7), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(sessionFactory);
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(sessionFactory);
                }
                // TokenLogger is a factory, so each resolve builds a new logger and no eager step
                // follows.
                BeanDefinition tokenLoggerDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(TokenLogger.class), null, new ModuleDefinitions(6), kind, EmptyList.INSTANCE);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(tokenLoggerDefinition));
                // TokenSource is the third singleton in this branch and follows the same
                // index-then-maybe-eager order.
                SingleInstanceFactory tokenSourceFactory = new SingleInstanceFactory(new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(TokenSource.class), null, new KoinDefinitionFactory(5), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(tokenSourceFactory);
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(tokenSourceFactory);
                }
                // LoginDataSource is a factory, while the LoginService bound next is a singleton.
                BeanDefinition dataSourceDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(LoginDataSource.class), null, new DefinitionFactory2(3), kind, EmptyList.INSTANCE);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(dataSourceDefinition));
                SingleInstanceFactory loginServiceFactory = new SingleInstanceFactory(new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(LoginService.class), null, new ServiceDefinition(8), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(loginServiceFactory);
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(loginServiceFactory);
                }
                // The login Retrofit and its OkHttpClient are registered under the "login"
                // qualifier. This keeps them apart from unqualified or differently tagged
                // definitions of the same type.
                BeanDefinition serviceClientDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(Retrofit.class), serviceClientQualifier, new DefinitionFactory(6), kind, EmptyList.INSTANCE);
                // Both login network bindings are factories, so each resolve of the qualified
                // Retrofit or OkHttpClient builds a new object.
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(serviceClientDefinition));
                BeanDefinition httpConfigDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(OkHttpClient.class), serviceClientQualifier, new ModuleDefinitions(5), kind, EmptyList.INSTANCE);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(httpConfigDefinition));
                // Left out: KoinDefinitionFactory case 4 builds a second DelegatedLoginHelper (media host) that would displace the login host's above.
                return Unit.INSTANCE;
            }
            case 9: {
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(bool, "it");
                // Identity mapping: the given Boolean comes back unchanged once null has been
                // rejected.
                return bool;
            }
            case 10: {
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "cause");
                // sneakyThrow never returns normally. The throw keyword only lets the compiler
                // treat the line as ending the branch, and the ConcurrencyException carrying the
                // cause is what propagates.
                throw sneakyThrow(new ConcurrencyException(th));
            }
            case 11:
                // No TvShowSectionDataApiClient (parseSection) is built, and nothing calls this case.
                throw new IllegalStateException("ModuleLambdaDispatcher case 11: no TvShowSectionDataApiClient");
            case 12: {
                Module moduleDefinition = (Module) obj;
                Module deviceApiModule = DeviceModuleKt.getDeviceModule();
                Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
                // DeviceApiService and DeviceApi are both singletons. Each is indexed and then
                // queued for eager creation when the module is created at start.
                SingleInstanceFactory serviceFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(DeviceApiService.class), null, new KoinDefinitions2(10), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(serviceFactory);
                // The created-at-start flag is read once and reused for both singletons in this
                // branch.
                boolean isRoot = moduleDefinition.get_createdAtStart();
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(serviceFactory);
                }
                SingleInstanceFactory deviceApiFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(DeviceApi.class), null, new ServiceDefinition(11), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(deviceApiFactory);
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(deviceApiFactory);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Module moduleDefinition = (Module) obj;
                Module fallbackModule = DiagnosticsModuleKt.getDiagnosticsModule();
                Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
                // Settings2 is a singleton and gets the eager step. The two factories that follow
                // do not, and FallbackService at the end gets it again.
                SingleInstanceFactory settingsFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Settings2.class), null, new KoinDefinitions2(11), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(settingsFactory);
                boolean isRoot = moduleDefinition.get_createdAtStart();
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(settingsFactory);
                }
                // DefinitionFactory case 9 (CatalogFeatureUseCase) is the definition body of the bean
                // bound next.
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FallbackDataSource.class), null, new ServiceDefinition(12), Kind.Factory, EmptyList.INSTANCE)));
                DefinitionFactory dataSourceFactory = new DefinitionFactory(9);
                BeanDefinition beanDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CatalogFeatureUseCase.class), null, dataSourceFactory, Kind.Factory, EmptyList.INSTANCE);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(beanDefinition));
                // The second local named serviceFactory in this block. FallbackService is a
                // singleton, so it is checked against isRoot like Settings2.
                SingleInstanceFactory serviceFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FallbackService.class), null, new ModuleDefinitions(8), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(serviceFactory);
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(serviceFactory);
                }
                return Unit.INSTANCE;
            }
            case 14:
                // No-op that only rejects a null argument.
                Intrinsics.checkNotNullParameter(obj, "it");
                return Unit.INSTANCE;
            case 15: {
                Throwable th = (Throwable) obj;
                // There is no null check here, so a null throwable is passed straight to report.
                // The throwable is not rethrown, and the branch returns Unit.
                CrashReporter2.Companion.report(th);
                return Unit.INSTANCE;
            }
            case 16: {
                Module moduleDefinition = (Module) obj;
                Module configModule = ConfigHolder.INSTANCE.getConfig();
                Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
                // The only definition in this branch, a ChannelShopErrorHolder singleton, is
                // queued for eager creation when the module is created at start.
                SingleInstanceFactory factory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ChannelShopErrorHolder.class), null, new KoinDefinitions2(23), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(factory);
                if (moduleDefinition.get_createdAtStart()) {
                    moduleDefinition.prepareForCreationAtStart(factory);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Module moduleDefinition = (Module) obj;
                Module epgModule = EpgModuleKt.getEpgModule();
                Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
                // Of the six EPG bindings, four are singletons with the eager step, and two are
                // factories: the qualified EpgClient and the Cache.
                SingleInstanceFactory miscFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CollectionHelpers.class), null, new KoinDefinitions2(24), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(miscFactory);
                boolean isRoot = moduleDefinition.get_createdAtStart();
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(miscFactory);
                }
                // This named qualifier separates the EPG remote client from any other
                // EpgClient binding.
                Qualifier koinQualifier = QualifierKt.named("epg-remote-client");
                // The qualified EpgClient is a factory, so each resolve with this qualifier builds
                // a new client.
                BeanDefinition remoteClientDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(EpgClient.class), koinQualifier, new ServiceDefinition(28), Kind.Factory, EmptyList.INSTANCE);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(remoteClientDefinition));
                DefinitionFactory remoteClientFactory = new DefinitionFactory(22);
                // DefinitionFactory case 22 (the EPG responses' ChecksumCalculator) is the definition
                // body of the bean bound after the qualified remote client.
                SingleInstanceFactory repositoryFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ChecksumCalculator.class), null, remoteClientFactory, Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(repositoryFactory);
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(repositoryFactory);
                }
                // Cache is registered as a factory, so each resolve creates a new Cache object
                // instead of sharing one.
                BeanDefinition httpDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Cache.class), null, new ModuleDefinitions(24), Kind.Factory, EmptyList.INSTANCE);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(httpDefinition));
                // EpgChannelRepository and ChannelScheduler are both singletons, indexed and then
                // eagerly created under the same isRoot flag.
                SingleInstanceFactory dataSourceFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(EpgChannelRepository.class), null, new KoinDefinitionFactory(20), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(dataSourceFactory);
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(dataSourceFactory);
                }
                SingleInstanceFactory schedulerFactory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ChannelScheduler.class), null, new DefinitionFactory2(22), Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(schedulerFactory);
                if (isRoot) {
                    moduleDefinition.prepareForCreationAtStart(schedulerFactory);
                }
                return Unit.INSTANCE;
            }
            case 18:
                // No ConfigClientOptions or ConfigLogger class is built, and nothing calls this case.
                throw new IllegalStateException("ModuleLambdaDispatcher case 18: no ConfigClientOptions/ConfigLogger");
            case 19: {
                RecordingDialogState recordingDialogState = (RecordingDialogState) obj;
                int requestCode = RecordingManagementDialogFragment.REQUEST_CODE_DEFAULT;
                // Accepts a recording dialog state, rejects null and otherwise does nothing before
                // returning Unit.
                Intrinsics.checkNotNullParameter(recordingDialogState, "it");
                return Unit.INSTANCE;
            }
            case 20: {
                Module moduleDefinition = (Module) obj;
                // The qualifier comes from ThumbnailConstants rather than a string literal, so the
                // key of this OkHttpClient follows whatever tag that object supplies.
                Qualifier thumbnailQualifier = ThumbnailConstants.INSTANCE.getThumbnailOkHttpTag();
                Intrinsics.checkNotNullParameter(moduleDefinition, "$this$module");
                // This OkHttpClient uses the thumbnail tag, so it does not collide with the
                // "login"-qualified client registered with the auth definitions.
                BeanDefinition beanDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(OkHttpClient.class), thumbnailQualifier, new KoinDefinitions2(27), Kind.Factory, EmptyList.INSTANCE);
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(beanDefinition));
                // ThumbnailDataSource is a factory, while the ThumbnailRepository bound next is a
                // singleton and so gets the eager-creation check.
                moduleDefinition.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ThumbnailDataSource.class), null, new KoinDefinitions(1), Kind.Factory, EmptyList.INSTANCE)));
                DefinitionFactory dataSourceFactory = new DefinitionFactory(26);
                SingleInstanceFactory factory = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ThumbnailRepository.class), null, dataSourceFactory, Kind.Singleton, EmptyList.INSTANCE));
                moduleDefinition.indexPrimaryType(factory);
                if (moduleDefinition.get_createdAtStart()) {
                    moduleDefinition.prepareForCreationAtStart(factory);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                SynopsisAction synopsisAction = (SynopsisAction) obj;
                Intrinsics.checkNotNullParameter(synopsisAction, "it");
                // True only for Play and StartOver. Any other SynopsisAction gives false, so a
                // Play action returns true.
                return Boolean.valueOf((synopsisAction instanceof SynopsisAction.Play) || (synopsisAction instanceof SynopsisAction.StartOver));
            }
            case 22:
                // Receiver-style no-op, like branch 0.
                Intrinsics.checkNotNullParameter(obj, "<this>");
                return Unit.INSTANCE;
            case 23:
                // No HttpClientConfig builder class is built, and nothing calls this case.
                throw new IllegalStateException("ModuleLambdaDispatcher case 23: no HttpClientConfig builder");
            default:
                // No ViewUtils with fromString is built (unnamed/ViewUtils.kt is a library copy), and nothing calls this case.
                throw new IllegalStateException("ModuleLambdaDispatcher default case: no ViewUtils.fromString");
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime, and the
        // original throwable leaves unchanged, checked or not. The RuntimeException return type
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
