/*
 * Runs one of many one-argument function bodies, picked by the integer fixed at construction. Some
 * ids map or test a value: a DRM token becomes its string, a request is tested, a top-bar state is
 * copied with the menu height, a list is copied into a mutable list, and a JSON object entry
 * becomes its text. Ids 6, 7 and 9 to 13 fill a Koin module. Each ties a class to a creation
 * lambda in the root scope, as a factory or a singleton, and queues singletons for eager creation
 * when the module asks. The argument passed to invoke must have the type its id casts to.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;

import dk.soltanex.asset.data.odp.model.ProgramKt;
import dk.soltanex.asset.model.data.Duration;
import dk.soltanex.asset.model.data.Image;
import dk.soltanex.asset.model.data.LiveStatus;
import dk.soltanex.asset.model.data.ProgramEpisode;
import dk.torletro.ott.leanback.api.recordings.model.RecordingStatus;
import dk.soltanex.common.drm.DrmToken;
import dk.soltanex.torletro.tv.domain.model.OdpContentRequestResolver;
import dk.soltanex.torletro.tv.domain.model.odp.OutputType;
import dk.soltanex.torletro.tv.domain.model.odp.Request;
import dk.torletro.androidtv.main.MainNavFragment;
import dk.torletro.androidtv.main.MainNavViewModel;
import dk.torletro.androidtv.main.domain.LoadViewStateUseCase2;
import dk.torletro.ott.leanback.api.odp.OdpClient;
import dk.torletro.ott.leanback.browse.content.RowsViewModel;
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository;
import dk.torletro.ott.leanback.configchange.ConfigurationChangeManager;
import dk.torletro.ott.leanback.core.app.di.ApplicationModule;
import dk.torletro.ott.leanback.core.usecase.FetchProgramsForSeriesUseCase;
import dk.torletro.ott.leanback.main.MainActivityViewModel;
import dk.torletro.ott.leanback.player.usecase.ContentBingeSearchUseCase;
import dk.torletro.ott.leanback.player.usecase.LoadRelatedChannelsUseCase;
import dk.torletro.ott.leanback.player.usecase.SortedAllowedChannelsUseCase;
import dk.torletro.ott.leanback.player.usecase.UpdateLiveContentUseCase;
import dk.torletro.ott.leanback.startup.StartupViewModel;
import dk.torletro.ott.leanback.support.GoogleSignInDetector;
import dk.torletro.ott.leanback.browse.myaccount.MyAccountViewModel;
import dk.soltanex.features.FeatureFlagsUpdateManager;
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsViewModel;
import dk.torletro.ott.leanback.player.PlayerLauncher;
import dk.torletro.ott.leanback.support.LauncherSupportInfoRepositoryImpl;


import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.internal.StringOpsKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;

/**
 * Implements Function1 so one instance can be handed to any code that expects a Kotlin lambda
 * taking one value; the id, not the class, decides what that lambda does.
 */
public final class MultiFunction implements Function1<Object, Object> {
    /**
     * Final and set once, so an instance always runs the same case; any id outside 0 to 16,
     * negative ones included, falls to the default branch, which treats the argument as a map
     * entry.
     */
    public final int functionId;

    /**
     * No range check is made here, so an id with no case of its own only shows its effect when
     * invoke runs.
     */
    public MultiFunction(int functionId) {
        this.functionId = functionId;
    }

    /**
     * Casts obj to the type its case expects, so a value of another type throws
     * ClassCastException, and a null argument fails the Kotlin parameter null check in the cases
     * that make one; boolean results come back boxed.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.functionId) {
            case 0:
                // The recordings' ProgramEpisode mapping is left out: the recordings model (RecordingInfo,
                // EpgProgram) and ProgramEpisode hold other fields than this case reads; nothing calls it.
                throw new IllegalStateException("MultiFunction case 0: the recordings model has no fields of this mapping");
            case 1: {
                // Unwraps a DRM token to the string it carries, so a collection of tokens can be
                // mapped to their plain token strings.
                DrmToken token = (DrmToken) obj;
                Intrinsics.checkNotNullParameter(token, "it");
                return token.getToken();
            }
            case 2:
                // Discards the Unit it receives and answers true, so any Unit value mapped through
                // this function turns into Boolean.TRUE.
                Intrinsics.checkNotNullParameter((Unit) obj, "it");
                return Boolean.TRUE;
            case 3: {
                Request request = (Request) obj;
                Intrinsics.checkNotNullParameter(request, "it");
                // Compares the request's function name with the literal "shortcuts"; areEqual uses
                // equals and tolerates a null name, which yields false. A request whose function
                // is "shortcuts" gives true, one whose function is "search" gives false.
                return Intrinsics.areEqual(request.getFunction(), "shortcuts");
            }
            case 4: {
                Request request = (Request) obj;
                Intrinsics.checkNotNullParameter(request, "it");
                // True only for requests whose output type is PAGE_LINKS; enum constants are
                // compared by identity, so a null output type yields false rather than throwing.
                return request.getOutputType() == OutputType.PAGE_LINKS;
            }
            case 5: {
                TopBarStatus topBarStatus = (TopBarStatus) obj;
                // The menu height is read from the MainNavFragment companion before the receiver
                // is null-checked.
                int menuHeight = MainNavFragment.Companion.getMENU_HEIGHT();
                Intrinsics.checkNotNullParameter(topBarStatus, "$this$postTopBarStatus");
                // Builds a TopBarStatus that keeps the focus and banner flags and puts the menu
                // height in the third field: focus true, banner false and a menu height of 120
                // give (true, false, 120).
                return topBarStatus.copy(topBarStatus.getHasFocus(), topBarStatus.getHasBanner(), menuHeight);
            }
            case 6: {
                Module module = (Module) obj;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                // Both registrations in this block are factories, so each lookup runs the
                // definition lambda again and returns a new instance; factories are never queued
                // for eager creation, which is why no createdAtStart check appears here.
                Kind factoryKind = Kind.Factory;
                // No secondary types are bound, so each class can be looked up only by its own
                // type, not by a supertype or an interface it implements.
                List secondaryTypes = CollectionsKt.emptyList();
                // Every definition here binds to the root scope qualifier, which makes it
                // resolvable from the global Koin scope.
                Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                // The third BeanDefinition argument is the name qualifier; null means
                // MainNavViewModel is found by a lookup that passes no qualifier.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(MainNavViewModel.class), null, new ModuleDefinitions(2),
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(LoadViewStateUseCase2.class), null,
                        new KoinDefinitionFactory(1), factoryKind, secondaryTypes)));
                return Unit.INSTANCE;
            }
            case 7: {
                Module module = (Module) obj;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                // Both types in this block are singletons: Koin builds each one on its first
                // lookup and returns the same instance afterwards.
                Kind singleKind = Kind.Singleton;
                List secondaryTypes = CollectionsKt.emptyList();
                Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                // ServiceContextHolder is bound to its own class only, because secondaryTypes is
                // empty.
                SingleInstanceFactory sessionConfigFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(ServiceContextHolder.class), null,
                        new ModuleDefinitions(7), singleKind, secondaryTypes));
                module.indexPrimaryType(sessionConfigFactory);
                // Singletons are prepared for eager creation when the module is created at start
                boolean createdAtStart = module.get_createdAtStart();
                if (createdAtStart) {
                    module.prepareForCreationAtStart(sessionConfigFactory);
                }
                // FeatureFlags follows the same order as the entry above: the factory is indexed
                // first and then queued for eager creation only when the module flag is set.
                SingleInstanceFactory featureFlagsFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(FeatureFlags.class), null,
                        new KoinDefinitionFactory(7), singleKind, secondaryTypes));
                module.indexPrimaryType(featureFlagsFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(featureFlagsFactory);
                }
                // RequestInterceptor (interceptor qualifier) left out: DefinitionFactory2 has no case for it (nothing calls this registrar case).
                return Unit.INSTANCE;
            }
            case 8: {
                // A null list fails the check below before any copy is made.
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                // Copies the given list into a new mutable list, so adding to or removing from the
                // result leaves the caller's list unchanged; an empty input gives an empty mutable
                // list.
                return CollectionsKt.toMutableList(list);
            }
            case 9: {
                Module module = (Module) obj;
                // Read before the receiver null check; this qualifier keys the File definition
                // below, so a File can be resolved only by a lookup that passes this same
                // qualifier.
                Qualifier cacheDirectoryKey = ApplicationModule.INSTANCE.getCacheDirectoryKey();
                Intrinsics.checkNotNullParameter(module, "$this$module");
                Kind singleKind = Kind.Singleton;
                List secondaryTypes = CollectionsKt.emptyList();
                Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                SingleInstanceFactory gsonFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(Gson.class), null, new ModuleDefinitions(9),
                        singleKind, secondaryTypes));
                module.indexPrimaryType(gsonFactory);
                // The module's createdAtStart flag is read once and reused for every singleton in
                // this block, so either all of them are queued for eager creation or none are.
                boolean createdAtStart = module.get_createdAtStart();
                if (createdAtStart) {
                    module.prepareForCreationAtStart(gsonFactory);
                }
                // SharedPreferences is bound as one shared instance; every consumer that asks for
                // it gets the same object.
                SingleInstanceFactory preferencesFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(SharedPreferences.class), null,
                        new AppModuleDefinition(8), singleKind, secondaryTypes));
                module.indexPrimaryType(preferencesFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(preferencesFactory);
                }
                Kind factoryKind = Kind.Factory;
                // File is a factory under the cache-directory qualifier: each qualified lookup
                // runs the definition again and returns a new File object, and an unqualified File
                // lookup does not match this binding.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(File.class), cacheDirectoryKey,
                        new DefinitionFactory(11), factoryKind, secondaryTypes)));
                // DeviceInfo is a singleton with no qualifier, so one instance serves every lookup
                // by the DeviceInfo type.
                SingleInstanceFactory deviceInfoFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(DeviceInfo.class), null,
                        new ModuleDefinitions(11), singleKind, secondaryTypes));
                module.indexPrimaryType(deviceInfoFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(deviceInfoFactory);
                }
                // Resources is registered as a singleton, so consumers share the first instance
                // the definition returns.
                SingleInstanceFactory resourcesFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(Resources.class), null,
                        new KoinDefinitionFactory(10), singleKind, secondaryTypes));
                module.indexPrimaryType(resourcesFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(resourcesFactory);
                }
                // SdkVersionChecks left out: DefinitionFactory2 has no case for it (nothing calls this registrar case).
                SingleInstanceFactory odpClientFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(OdpClient.class), null,
                        new AppModuleDefinition(9), singleKind, secondaryTypes));
                module.indexPrimaryType(odpClientFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(odpClientFactory);
                }
                // ConfigurationChangeManager is a singleton, so every consumer that resolves it
                // gets the same manager instance.
                SingleInstanceFactory configurationChangeFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                                Reflection.getOrCreateKotlinClass(ConfigurationChangeManager.class), null,
                                new DefinitionDispatcher(12), singleKind, secondaryTypes));
                module.indexPrimaryType(configurationChangeFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(configurationChangeFactory);
                }
                // Binds the PolicyProvider type nested in ApplicationModule as a singleton;
                // lookups must name that nested type.
                SingleInstanceFactory appConfigFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(ApplicationModule.PolicyProvider.class), null,
                        new KoinDefinitions2(14), singleKind, secondaryTypes));
                module.indexPrimaryType(appConfigFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(appConfigFactory);
                }
                // A string qualifier built by named(); the Initializer below is bound under it, so
                // it resolves only when a caller asks with this same name, and other Initializer
                // bindings under other names can sit beside it.
                Qualifier playStoreQualifier = QualifierKt.named("com.android.vending");
                SingleInstanceFactory initializerFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(Initializer.class), playStoreQualifier,
                        new ServiceDefinition(17), singleKind, secondaryTypes));
                module.indexPrimaryType(initializerFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(initializerFactory);
                }
                // From here the block mixes factories (view models, a fragment, a navigator, a
                // dialog, the player launcher) with singletons; the factories reuse factoryKind
                // and skip the createdAtStart step.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(MainActivityViewModel.class), null,
                        new KoinDefinitionFactory(8), factoryKind, secondaryTypes)));
                // LoginNotifications left out: DefinitionFactory2 has no case for it (nothing calls this registrar case).
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(StartupViewModel.class), null, new AppModuleDefinition(7),
                        factoryKind, secondaryTypes)));
                // MainBrowseFragment is a factory, so each lookup creates a new fragment rather
                // than handing back a shared one.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(MainBrowseFragment.class), null, new DefinitionDispatcher(10),
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(ActivityNavigator.class), null,
                        new KoinDefinitions2(12), factoryKind, secondaryTypes)));
                // ChannelSortingDialog is a factory, so each lookup yields a new dialog instance.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(ChannelSortingDialog.class), null, new ServiceDefinition(15),
                        factoryKind, secondaryTypes)));
                // ChannelSortingOptions left out: no such class; DefinitionFactory case 10 builds DeviceInfo, registered above.
                // Both feature-flag types are singletons, so every consumer shares one instance of
                // each.
                SingleInstanceFactory featureFlagsUpdateFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                                Reflection.getOrCreateKotlinClass(FeatureFlagsUpdateManager.class), null,
                                new ModuleDefinitions(10), singleKind, secondaryTypes));
                // Like the other singletons in this block, this one is indexed first and queued
                // only if createdAtStart was true.
                module.indexPrimaryType(featureFlagsUpdateFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(featureFlagsUpdateFactory);
                }
                // Bound by the concrete class LauncherSupportInfoRepositoryImpl with no secondary
                // types, so a lookup by an interface it implements does not match this binding.
                SingleInstanceFactory featureFlagsReaderFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(LauncherSupportInfoRepositoryImpl.class),
                                null, new KoinDefinitionFactory(9), singleKind, secondaryTypes));
                module.indexPrimaryType(featureFlagsReaderFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(featureFlagsReaderFactory);
                }
                // GoogleSignInDetector left out: DefinitionFactory2 has no case for it (nothing calls this registrar case).
                SingleInstanceFactory navigationFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(NavigationRepository.class), null,
                        new DefinitionDispatcher(11), singleKind, secondaryTypes));
                // NavigationRepository is a singleton, so every consumer shares the same instance.
                module.indexPrimaryType(navigationFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(navigationFactory);
                }
                // PlayerLauncher is a factory, so each lookup creates a new launcher.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(PlayerLauncher.class), null, new KoinDefinitions2(13),
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(FeatureViewModel.class), null, new ServiceDefinition(16),
                        factoryKind, secondaryTypes)));
                // The block returns Unit because the module DSL expects a function returning Unit;
                // its effect is the registrations made on the module.
                return Unit.INSTANCE;
            }
            case 10: {
                Module module = (Module) obj;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                // The first registrations here are factories for the channel, binge-search,
                // related-channel, series and live-content use cases, so each resolution gets a
                // new use case instance.
                Kind factoryKind = Kind.Factory;
                List secondaryTypes = CollectionsKt.emptyList();
                Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(SortedAllowedChannelsUseCase.class), null,
                        new ModuleDefinitions(12), factoryKind, secondaryTypes)));
                // FetchAssetUseCase left out: no such class, so DefinitionFactory2 has no case for it.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(ContentBingeSearchUseCase.class), null,
                        new AppModuleDefinition(11), factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(LoadRelatedChannelsUseCase.class), null,
                        new DefinitionDispatcher(14), factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(FetchProgramsForSeriesUseCase.class), null,
                        new KoinDefinitions2(16), factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(UpdateLiveContentUseCase.class), null,
                        new ServiceDefinition(19), factoryKind, secondaryTypes)));
                // Held in a local and passed only to the ProgressFunction factory below.
                DefinitionFactory progressTrackerDefinition = new DefinitionFactory(13);
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(ProgressFunction.class), null, progressTrackerDefinition,
                        factoryKind, secondaryTypes)));
                // ProgressMapper is a factory, so each lookup creates a new mapper.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(ProgressMapper.class), null, new ModuleDefinitions(14),
                        factoryKind, secondaryTypes)));
                // singleKind is created only after the first factories; the singletons that follow
                // are ChannelPackagesRepository, AppsRepository, RowCollectionFetcher,
                // OdpContentRequestResolver and UserInfoSource.
                Kind singleKind = Kind.Singleton;
                SingleInstanceFactory channelPackagesFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(ChannelPackagesRepository.class), null,
                        new KoinDefinitionFactory(13), singleKind, secondaryTypes));
                module.indexPrimaryType(channelPackagesFactory);
                // Read after the first singleton is indexed but before any queueing, and reused
                // for the four singletons that follow.
                boolean createdAtStart = module.get_createdAtStart();
                if (createdAtStart) {
                    module.prepareForCreationAtStart(channelPackagesFactory);
                }
                // AppsRepository is a singleton, so all its consumers share one repository
                // instance.
                SingleInstanceFactory appsFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(AppsRepository.class), null,
                        new DefinitionFactory2(13), singleKind, secondaryTypes));
                module.indexPrimaryType(appsFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(appsFactory);
                }
                // RowCollectionFetcher is a singleton, so all row consumers share one fetcher.
                SingleInstanceFactory rowCollectionFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(RowCollectionFetcher.class), null,
                        new KoinDefinitionFactory(11), singleKind, secondaryTypes));
                module.indexPrimaryType(rowCollectionFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(rowCollectionFactory);
                }
                // LiveTvRepository left out: no such class, so DefinitionFactory2 has no case for it.
                // RentalMovieSource is a factory placed among the singletons, so it is never
                // queued for eager creation.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(LookupUseCase.class), null, new AppModuleDefinition(10),
                        factoryKind, secondaryTypes)));
                // OdpContentRequestResolver is a singleton shared by every consumer in the root
                // scope.
                SingleInstanceFactory requestResolverFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(OdpContentRequestResolver.class), null,
                        new DefinitionDispatcher(13), singleKind, secondaryTypes));
                module.indexPrimaryType(requestResolverFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(requestResolverFactory);
                }
                // Binds UserInfoSource as a singleton; lookups must use that type, because no
                // secondary types are listed.
                SingleInstanceFactory parentalControlFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        rootQualifier, Reflection.getOrCreateKotlinClass(UserInfoSource.class), null,
                        new KoinDefinitions2(15), singleKind, secondaryTypes));
                module.indexPrimaryType(parentalControlFactory);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(parentalControlFactory);
                }
                // The block ends with four screen view model factories (rows, apps, my account,
                // settings), each created new on every lookup and never queued.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(RowsViewModel.class), null, new ServiceDefinition(18),
                        factoryKind, secondaryTypes)));
                // Held in a local and passed only to the AppsViewModel factory below.
                DefinitionFactory rowsFocusDefinition = new DefinitionFactory(12);
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(AppsViewModel.class), null, rowsFocusDefinition,
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(MyAccountViewModel.class), null, new ModuleDefinitions(13),
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, new KoinDefinitionFactory(12),
                        factoryKind, secondaryTypes)));
                return Unit.INSTANCE;
            }
            case 11: {
                Module module = (Module) obj;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                Kind singleKind = Kind.Singleton;
                List secondaryTypes = CollectionsKt.emptyList();
                // Registers only ContentDateLabelMapper, as a root-scope singleton, and queues it
                // for eager creation when the module's createdAtStart flag is true.
                SingleInstanceFactory dateLabelFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(),
                        Reflection.getOrCreateKotlinClass(ContentDateLabelMapper.class), null,
                        new ModuleDefinitions(22), singleKind, secondaryTypes));
                module.indexPrimaryType(dateLabelFactory);
                if (module.get_createdAtStart()) {
                    module.prepareForCreationAtStart(dateLabelFactory);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Module module = (Module) obj;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                // Four factories are registered here: PlatformProvider, ActionButtonMapper,
                // SynopsisMapperContract and HeroViewStateHandler; being factories, none of them
                // is checked against createdAtStart.
                Kind factoryKind = Kind.Factory;
                List secondaryTypes = CollectionsKt.emptyList();
                Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(PlatformProvider.class), null, new UserInfoDefinitions(0),
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(ActionButtonMapper.class), null,
                        new KoinDefinitionFactory(28), factoryKind, secondaryTypes)));
                // ActionToButtonMapper left out: no such class, so DefinitionFactory2 has no case for it.
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(SynopsisMapperContract.class), null,
                        new AppModuleDefinition(24), factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(rootQualifier,
                        Reflection.getOrCreateKotlinClass(HeroViewStateHandler.class), null,
                        new DefinitionDispatcher(29), factoryKind, secondaryTypes)));
                return Unit.INSTANCE;
            }
            case 13: {
                Module module = (Module) obj;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                Kind singleKind = Kind.Singleton;
                List secondaryTypes = CollectionsKt.emptyList();
                // Registers SidebarTypeState as a singleton, so every consumer in the root scope
                // reads and changes one shared state object.
                SingleInstanceFactory sidebarFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                        ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SidebarTypeState.class),
                        null, new UserInfoDefinitions(1), singleKind, secondaryTypes));
                module.indexPrimaryType(sidebarFactory);
                if (module.get_createdAtStart()) {
                    module.prepareForCreationAtStart(sidebarFactory);
                }
                return Unit.INSTANCE;
            }
            case 14:
                // Null-checks its receiver and does nothing else, returning Unit; it serves as an
                // empty configuration block for any receiver type.
                Intrinsics.checkNotNullParameter(obj, "<this>");
                return Unit.INSTANCE;
            case 15:
                // A ktor library lambda (an obfuscated ktor helper with no public form); nothing calls it.
                throw new IllegalStateException("MultiFunction case 15: ktor internal lambda");
            case 16:
                // An empty descriptor builder block: only the receiver is null-checked, so the
                // descriptor gains no elements or annotations from it.
                Intrinsics.checkNotNullParameter((ClassSerialDescriptorBuilder) obj, "<this>");
                return Unit.INSTANCE;
            default: {
                // The argument must be a Map.Entry with a String key and a JsonElement value; a
                // key of another type fails the String cast below.
                Map.Entry entry = (Map.Entry) obj;
                JsonObject.Companion companion = JsonObject.Companion;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String key = (String) entry.getKey();
                JsonElement jsonElement = (JsonElement) entry.getValue();
                StringBuilder sb = new StringBuilder();
                // printQuoted writes the key as a JSON string with surrounding quotes and escapes,
                // so a key such as a"b comes out as "a\"b".
                StringOpsKt.printQuoted(sb, key);
                sb.append(':');
                // The value is appended through its own toString, which for a JsonElement is its
                // JSON text: the entry ("n", 1) gives "n":1, and ("s", "x") gives "s":"x".
                sb.append(jsonElement);
                String result = sb.toString();
                Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
                // The result is one key-value pair in JSON form, ready to be joined with commas
                // inside braces.
                return result;
            }
        }
    }
}
