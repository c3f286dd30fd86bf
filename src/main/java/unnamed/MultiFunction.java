package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;

import dk.soltanex.asset.data.odp.model.ProgramKt;
import dk.soltanex.asset.model.data.Duration;
import dk.soltanex.asset.model.data.Image;
import dk.soltanex.asset.model.data.LiveStatus;
import dk.soltanex.asset.model.data.ProgramEpisode;
import dk.soltanex.asset.model.data.RecordingStatus;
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
import dk.torletro.ott.leanback.core.usecase.FetchAssetUseCase;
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

import io.ktor.client.plugins.HttpRequestLifecycleKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;

/**
 * One function object per id. invoke switches on functionId, which is fixed at construction. Each
 * id expects its own input type, and passing another type throws ClassCastException at the cast.
 */
public final class MultiFunction implements UnaryFunction {
    public final int functionId;

    public MultiFunction(int functionId) {
        this.functionId = functionId;
    }

    /**
     * Ids 6, 7 and 9 through 13 fill a Koin module and return UnitResult. The remaining ids are
     * small mappers or predicates. A null input fails the null check for every id except 15.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.functionId) {
            case 0: {
                List<RecordingInfo> recordings = (List<RecordingInfo>) obj;
                // A null list fails here, before any mapping starts.
                NullChecks.checkNotNullParameter("recordings", recordings);
                // The size serves only as a capacity hint for the mapped list; the list still
                // grows if needed.
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(recordings, 10));
                // Map every recording to a program episode
                for (RecordingInfo recording : recordings) {
                    // A null element in the list fails here, and the whole call stops without a
                    // partial result.
                    NullChecks.checkNotNullParameter("<this>", recording);
                    ProgramDetails program = recording.program;
                    String id = program.id;
                    String channelId = String.valueOf(program.channelId);
                    Date startTime = program.startTime;
                    // A missing start or end falls back to the current time, so Duration always
                    // gets non-null dates. The status checks below still use startTime and
                    // endTime, so they see the original nulls.
                    Date start = startTime == null ? new Date() : startTime;
                    Date endTime = program.endTime;
                    Date end = endTime == null ? new Date() : endTime;
                    Date now = new Date();
                    int runtime = program.runtime;
                    Duration duration = new Duration(start, end, runtime, now);
                    Image image = new Image(program.imageUrl, null);
                    LiveStatus liveStatus;
                    // The order matters: live is checked before past, and only a program that is
                    // neither is tested for upcoming. Each check reads the clock again through
                    // ProgramKt.getNow().
                    if (program.isLiveAt(ProgramKt.getNow())) {
                        liveStatus = LiveStatus.LIVE;
                    } else if (program.isPastAt(ProgramKt.getNow())) {
                        liveStatus = LiveStatus.PAST;
                    } else {
                        long currentTime = ProgramKt.getNow();
                        // Upcoming needs both times present, a start strictly after now and an end
                        // not before now. For example, with now at 1000, start 1500 and end 2000
                        // give UPCOMING. A null start or end always gives UNKNOWN here.
                        liveStatus = startTime != null && startTime.getTime() > currentTime
                                && endTime != null && endTime.getTime() >= currentTime
                                ? LiveStatus.UPCOMING : LiveStatus.UNKNOWN;
                    }
                    // The recording state reaches RecordingStatus through its value, so the filter
                    // below depends on how fromValue maps that value.
                    RecordingStatus recordingStatus = RecordingStatus.Companion.fromValue(recording.recordingState.getValue());
                    // The channel name comes from the recording, while every other program field
                    // comes from program. The null and Boolean.TRUE arguments are the same for
                    // every recording.
                    arrayList.add(new ProgramEpisode(id, channelId, program.title, program.description, null, duration,
                            image, recording.recordingId, liveStatus, recordingStatus, Boolean.TRUE, program.seriesId,
                            program.seasonNumber, program.genre, recording.channelName));
                }
                // Keep only finished recordings
                ArrayList arrayList2 = new ArrayList();
                // The filter runs after the mapping, so every entry is mapped even if it is
                // dropped. An empty input, or one with no RECORDED entries, returns an empty list,
                // not null.
                for (Object obj2 : arrayList) {
                    if (((ProgramEpisode) obj2).getRecordingStatus() == RecordingStatus.RECORDED) {
                        arrayList2.add(obj2);
                    }
                }
                return arrayList2;
            }
            case 1: {
                DrmToken token = (DrmToken) obj;
                NullChecks.checkNotNullParameter("it", token);
                // Only the token string is returned, and the DrmToken wrapper is dropped.
                return token.getToken();
            }
            case 2:
                // The value is ignored; any non-null input maps to true.
                NullChecks.checkNotNullParameter("it", (UnitResult) obj);
                return Boolean.TRUE;
            case 3: {
                Request request = (Request) obj;
                NullChecks.checkNotNullParameter("it", request);
                // True only when getFunction() equals "shortcuts" exactly.
                return NullChecks.areEqual(request.getFunction(), "shortcuts");
            }
            case 4: {
                Request request = (Request) obj;
                NullChecks.checkNotNullParameter("it", request);
                // True only for the PAGE_LINKS output type; every other type gives false.
                return request.getOutputType() == OutputType.PAGE_LINKS;
            }
            case 5: {
                TopBarStatus topBarStatus = (TopBarStatus) obj;
                // The static menuHeight is read on each call, so the copy carries whatever value
                // it holds at that moment.
                int menuHeight = MainNavFragment.menuHeight;
                NullChecks.checkNotNullParameter("$this$postTopBarStatus", topBarStatus);
                return TopBarStatus.copyWith(topBarStatus, false, false, menuHeight, 3);
            }
            case 6: {
                ModuleDefinition module = (ModuleDefinition) obj;
                ModuleDefinition mainNavModule = MainNavModule.module;
                NullChecks.checkNotNullParameter("$this$module", module);
                Kind factoryKind = Kind.Factory;
                EmptyList secondaryTypes = EmptyList.INSTANCE;
                ClassReflectionFactory reflection = ReflectionHolder.factory;
                KoinQualifier rootQualifier = KoinScopes.rootQualifier;
                // Factory kind means each lookup of MainNavViewModel builds a new instance. Both
                // entries sit in the root scope with no qualifier.
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(MainNavViewModel.class), null, new ModuleDefinitions(2),
                        factoryKind, secondaryTypes)));
                FactoryRegistration.register(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(LoadViewStateUseCase2.class), null,
                        new KoinDefinitionFactory(1), factoryKind, secondaryTypes), module);
                return UnitResult.INSTANCE;
            }
            case 7: {
                ModuleDefinition module = (ModuleDefinition) obj;
                KoinQualifier interceptorQualifier = ExternalQualifiers.interceptorQualifier;
                NullChecks.checkNotNullParameter("$this$module", module);
                Kind singleKind = Kind.Singleton;
                EmptyList secondaryTypes = EmptyList.INSTANCE;
                ClassReflectionFactory reflection = ReflectionHolder.factory;
                KoinQualifier rootQualifier = KoinScopes.rootQualifier;
                // Each singleton is queued for eager creation right after its own registration,
                // and only when the module asks for it.
                SingleInstanceFactory sessionConfigFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(SessionConfig.class), null,
                        new ModuleDefinitions(7), singleKind, secondaryTypes), module);
                // Singletons are prepared for eager creation when the module is created at start
                boolean createdAtStart = module.createdAtStart;
                if (createdAtStart) {
                    module.prepareForCreationAtStart(sessionConfigFactory);
                }
                SingleInstanceFactory featureFlagsFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(FeatureFlags.class), null,
                        new KoinDefinitionFactory(7), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(featureFlagsFactory);
                }
                // This RequestInterceptor is registered under interceptorQualifier. A lookup
                // without that qualifier will not resolve to it.
                SingleInstanceFactory interceptorFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(RequestInterceptor.class),
                        ExternalQualifiers.interceptorQualifier, new DefinitionFactory2(5), singleKind,
                        secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(interceptorFactory);
                }
                return UnitResult.INSTANCE;
            }
            case 8: {
                List list = (List) obj;
                NullChecks.checkNotNullParameter("it", list);
                // Returns a new mutable list, so later changes to the result do not touch the
                // input list.
                return CollectionsKt.toMutableList(list);
            }
            case 9: {
                ModuleDefinition module = (ModuleDefinition) obj;
                KoinQualifier cacheDirectoryKey = ApplicationModule.cacheDirectoryKey;
                NullChecks.checkNotNullParameter("$this$module", module);
                Kind singleKind = Kind.Singleton;
                EmptyList secondaryTypes = EmptyList.INSTANCE;
                ClassReflectionFactory reflection = ReflectionHolder.factory;
                KoinQualifier rootQualifier = KoinScopes.rootQualifier;
                SingleInstanceFactory gsonFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(Gson.class), null, new ModuleDefinitions(9),
                        singleKind, secondaryTypes), module);
                // createdAtStart is read once and governs every singleton registered below.
                // Factory registrations are never queued for eager creation.
                boolean createdAtStart = module.createdAtStart;
                if (createdAtStart) {
                    module.prepareForCreationAtStart(gsonFactory);
                }
                SingleInstanceFactory preferencesFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(SharedPreferences.class), null,
                        new AppModuleDefinition(8), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(preferencesFactory);
                }
                Kind factoryKind = Kind.Factory;
                // File is a factory kept under cacheDirectoryKey. A lookup for File must pass the
                // same qualifier to get this directory.
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(File.class), ApplicationModule.cacheDirectoryKey,
                        new DefinitionFactory(11), factoryKind, secondaryTypes)));
                SingleInstanceFactory deviceInfoFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(DeviceInfo.class), null,
                        new ModuleDefinitions(11), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(deviceInfoFactory);
                }
                SingleInstanceFactory resourcesFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(Resources.class), null,
                        new KoinDefinitionFactory(10), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(resourcesFactory);
                }
                SingleInstanceFactory sdkVersionChecksFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(SdkVersionChecks.class), null,
                        new DefinitionFactory2(10), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(sdkVersionChecksFactory);
                }
                SingleInstanceFactory odpClientFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(OdpClient.class), null,
                        new AppModuleDefinition(9), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(odpClientFactory);
                }
                SingleInstanceFactory configurationChangeFactory = MediaComponentFactory.registerSingle(
                        new BeanDefinition<>(rootQualifier,
                                reflection.getOrCreateKotlinClass(ConfigurationChangeManager.class), null,
                                new DefinitionDispatcher(12), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(configurationChangeFactory);
                }
                SingleInstanceFactory appConfigFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(AppConfig.class), null,
                        new KoinDefinitions2(14), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(appConfigFactory);
                }
                // Initializer is keyed by this string qualifier. It only resolves when requested
                // with an equal name.
                KoinQualifier playStoreQualifier = new KoinQualifier("com.android.vending");
                SingleInstanceFactory initializerFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(Initializer.class), playStoreQualifier,
                        new ServiceDefinition(17), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(initializerFactory);
                }
                // MainActivityViewModel and the other view models below are factories, so each
                // request gets a fresh instance.
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(MainActivityViewModel.class), null,
                        new KoinDefinitionFactory(8), factoryKind, secondaryTypes)));
                SingleInstanceFactory loginNotificationsFactory = MediaComponentFactory.registerSingle(
                        new BeanDefinition<>(rootQualifier, reflection.getOrCreateKotlinClass(LoginNotifications.class),
                                null, new DefinitionFactory2(8), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(loginNotificationsFactory);
                }
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(StartupViewModel.class), null, new AppModuleDefinition(7),
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(HomeViewModel.class), null, new DefinitionDispatcher(10),
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(ChannelSelectionViewModel.class), null,
                        new KoinDefinitions2(12), factoryKind, secondaryTypes)));
                // The definition returned by bind becomes the factory for ChannelSortingOptions.
                // For that reason, the ChannelSortingDialog registration must stay ahead of it.
                DefinitionFactory sortingOptionsDefinition = DefinitionBinder.bind(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(ChannelSortingDialog.class), null, new ServiceDefinition(15),
                        factoryKind, secondaryTypes), module, 10);
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(ChannelSortingOptions.class), null, sortingOptionsDefinition,
                        factoryKind, secondaryTypes)));
                // Both feature-flag types are singletons, so every consumer shares one instance of
                // each.
                SingleInstanceFactory featureFlagsUpdateFactory = MediaComponentFactory.registerSingle(
                        new BeanDefinition<>(rootQualifier,
                                reflection.getOrCreateKotlinClass(FeatureFlagsUpdateManager.class), null,
                                new ModuleDefinitions(10), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(featureFlagsUpdateFactory);
                }
                SingleInstanceFactory featureFlagsReaderFactory = MediaComponentFactory.registerSingle(
                        new BeanDefinition<>(rootQualifier, reflection.getOrCreateKotlinClass(FeatureFlagsReader.class),
                                null, new KoinDefinitionFactory(9), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(featureFlagsReaderFactory);
                }
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(GoogleSignInDetector.class), null, new DefinitionFactory2(9),
                        factoryKind, secondaryTypes)));
                SingleInstanceFactory navigationFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(NavigationRepository.class), null,
                        new DefinitionDispatcher(11), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(navigationFactory);
                }
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(PlayerLauncher.class), null, new KoinDefinitions2(13),
                        factoryKind, secondaryTypes)));
                FactoryRegistration.register(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(AnalyticsInitializer.class), null, new ServiceDefinition(16),
                        factoryKind, secondaryTypes), module);
                return UnitResult.INSTANCE;
            }
            case 10: {
                ModuleDefinition module = (ModuleDefinition) obj;
                // useCaseModule is only read here; entries are added to the module passed in.
                ModuleDefinition useCaseModule = UseCaseModule.module;
                NullChecks.checkNotNullParameter("$this$module", module);
                Kind factoryKind = Kind.Factory;
                EmptyList secondaryTypes = EmptyList.INSTANCE;
                ClassReflectionFactory reflection = ReflectionHolder.factory;
                KoinQualifier rootQualifier = KoinScopes.rootQualifier;
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(SortedAllowedChannelsUseCase.class), null,
                        new ModuleDefinitions(12), factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(FetchAssetUseCase.class), null, new DefinitionFactory2(12),
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(ContentBingeSearchUseCase.class), null,
                        new AppModuleDefinition(11), factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(LoadRelatedChannelsUseCase.class), null,
                        new DefinitionDispatcher(14), factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(FetchProgramsForSeriesUseCase.class), null,
                        new KoinDefinitions2(16), factoryKind, secondaryTypes)));
                // The definition returned by bind becomes the factory for ProgressTracker. The
                // UpdateLiveContentUseCase registration therefore has to come first.
                DefinitionFactory progressTrackerDefinition = DefinitionBinder.bind(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(UpdateLiveContentUseCase.class), null,
                        new ServiceDefinition(19), factoryKind, secondaryTypes), module, 13);
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(ProgressTracker.class), null, progressTrackerDefinition,
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(ProgressMapper.class), null, new ModuleDefinitions(14),
                        factoryKind, secondaryTypes)));
                // The repositories from here on are singletons, unlike the use cases above.
                Kind singleKind = Kind.Singleton;
                SingleInstanceFactory channelPackagesFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(ChannelPackagesRepository.class), null,
                        new KoinDefinitionFactory(13), singleKind, secondaryTypes), module);
                // createdAtStart is read once and applies to every singleton that follows.
                boolean createdAtStart = module.createdAtStart;
                if (createdAtStart) {
                    module.prepareForCreationAtStart(channelPackagesFactory);
                }
                SingleInstanceFactory appsFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(AppsRepository.class), null,
                        new DefinitionFactory2(13), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(appsFactory);
                }
                SingleInstanceFactory rowCollectionFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(RowCollectionFetcher.class), null,
                        new KoinDefinitionFactory(11), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(rowCollectionFactory);
                }
                SingleInstanceFactory liveTvFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(LiveTvRepository.class), null,
                        new DefinitionFactory2(11), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(liveTvFactory);
                }
                // RentalMovieSource is a factory placed among the singletons, so it is never
                // queued for eager creation.
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(RentalMovieSource.class), null, new AppModuleDefinition(10),
                        factoryKind, secondaryTypes)));
                SingleInstanceFactory requestResolverFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(OdpContentRequestResolver.class), null,
                        new DefinitionDispatcher(13), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(requestResolverFactory);
                }
                SingleInstanceFactory parentalControlFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        rootQualifier, reflection.getOrCreateKotlinClass(ParentalControlRepository.class), null,
                        new KoinDefinitions2(15), singleKind, secondaryTypes), module);
                if (createdAtStart) {
                    module.prepareForCreationAtStart(parentalControlFactory);
                }
                // The definition returned by bind becomes the factory for RowsFocusHandler. The
                // RowsViewModel registration must therefore precede it.
                DefinitionFactory rowsFocusDefinition = DefinitionBinder.bind(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(RowsViewModel.class), null, new ServiceDefinition(18),
                        factoryKind, secondaryTypes), module, 12);
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(RowsFocusHandler.class), null, rowsFocusDefinition,
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(MyAccountViewModel.class), null, new ModuleDefinitions(13),
                        factoryKind, secondaryTypes)));
                FactoryRegistration.register(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, new KoinDefinitionFactory(12),
                        factoryKind, secondaryTypes), module);
                return UnitResult.INSTANCE;
            }
            case 11: {
                ModuleDefinition module = (ModuleDefinition) obj;
                ModuleDefinition dataModule = DataModule.module;
                NullChecks.checkNotNullParameter("$this$module", module);
                Kind singleKind = Kind.Singleton;
                EmptyList secondaryTypes = EmptyList.INSTANCE;
                // This module holds a single singleton, ContentDateLabelMapper, in the root scope.
                SingleInstanceFactory dateLabelFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        KoinScopes.rootQualifier,
                        ReflectionHolder.factory.getOrCreateKotlinClass(ContentDateLabelMapper.class), null,
                        new ModuleDefinitions(22), singleKind, secondaryTypes), module);
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(dateLabelFactory);
                }
                return UnitResult.INSTANCE;
            }
            case 12: {
                ModuleDefinition module = (ModuleDefinition) obj;
                ModuleDefinition mapperModule = MapperModule.module;
                NullChecks.checkNotNullParameter("$this$module", module);
                Kind factoryKind = Kind.Factory;
                EmptyList secondaryTypes = EmptyList.INSTANCE;
                ClassReflectionFactory reflection = ReflectionHolder.factory;
                KoinQualifier rootQualifier = KoinScopes.rootQualifier;
                // Every mapper here is a factory, so none is created at start even when the module
                // requests it.
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(PlatformProvider.class), null, new UserInfoDefinitions(0),
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(ActionButtonMapper.class), null,
                        new KoinDefinitionFactory(28), factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(ActionToButtonMapper.class), null, new DefinitionFactory2(29),
                        factoryKind, secondaryTypes)));
                module.indexPrimaryType(new FactoryInstance<>(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(SynopsisMapperContract.class), null,
                        new AppModuleDefinition(24), factoryKind, secondaryTypes)));
                FactoryRegistration.register(new BeanDefinition<>(rootQualifier,
                        reflection.getOrCreateKotlinClass(HeroViewStateHandler.class), null,
                        new DefinitionDispatcher(29), factoryKind, secondaryTypes), module);
                return UnitResult.INSTANCE;
            }
            case 13: {
                ModuleDefinition module = (ModuleDefinition) obj;
                ModuleDefinition sidebarModule = SidebarModule.module;
                NullChecks.checkNotNullParameter("$this$module", module);
                Kind singleKind = Kind.Singleton;
                EmptyList secondaryTypes = EmptyList.INSTANCE;
                // SidebarTypeState is a singleton, so all users share the same state object.
                SingleInstanceFactory sidebarFactory = MediaComponentFactory.registerSingle(new BeanDefinition<>(
                        KoinScopes.rootQualifier, ReflectionHolder.factory.getOrCreateKotlinClass(SidebarTypeState.class),
                        null, new UserInfoDefinitions(1), singleKind, secondaryTypes), module);
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(sidebarFactory);
                }
                return UnitResult.INSTANCE;
            }
            case 14:
                // Only enforces a non-null receiver. Nothing is changed.
                NullChecks.checkNotNullParameter("<this>", obj);
                return UnitResult.INSTANCE;
            case 15:
                // No null check is made here; the input is cast and passed straight to the ktor
                // helper.
                return HttpRequestLifecycleKt.a((RequestBuilder) obj);
            case 16:
                // Only enforces a non-null receiver. Nothing is changed.
                NullChecks.checkNotNullParameter("<this>", (DescriptorBuilderScope) obj);
                return UnitResult.INSTANCE;
            // Any id not listed above, negative ones included, lands here. It expects a Map.Entry
            // whose key is a String and whose value is a JsonElement.
            default: {
                Map.Entry entry = (Map.Entry) obj;
                JsonObject.Companion companion = JsonObject.Companion;
                NullChecks.checkNotNullParameter("<destruct>", entry);
                String key = (String) entry.getKey();
                JsonElement jsonElement = (JsonElement) entry.getValue();
                // Builds one object member as text: the key written through appendEscaped, then a
                // colon, then the element's own string form.
                StringBuilder sb = new StringBuilder();
                JsonEscapes.appendEscaped(key, sb);
                sb.append(':');
                sb.append(jsonElement);
                String result = sb.toString();
                NullChecks.checkNotNullExpressionValue("toString(...)", result);
                return result;
            }
        }
    }
}
