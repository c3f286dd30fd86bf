package unnamed;

import android.content.Context;

import dk.soltanex.favorite.domain.FavoriteRepository;
import dk.soltanex.nielsen.AndroidSdkNielsen;
import dk.torletro.player.thumbnails.datasource.ThumbnailDataSourceImpl;
import dk.torletro.player.thumbnails.datasource.ThumbnailService;
import dk.torletro.synopsis.domain.EventInteractor;
import dk.torletro.synopsis.domain.usecase.CancelReminderUseCase;
import dk.torletro.synopsis.domain.usecase.LoadMoreUseCase;
import dk.torletro.synopsis.domain.usecase.LoadProgramEpisodeActionButtonsUseCase;
import dk.torletro.synopsis.domain.usecase.LoadSynopsisActionButtonsUseCase;
import dk.torletro.synopsis.domain.usecase.LoadViewStateUseCase;
import dk.torletro.synopsis.domain.usecase.SetReminderUseCase;
import dk.torletro.tracking.nielsen.NielsenTracker;

import org.koin.core.scope.Scope;

/**
 * Each instance holds one Koin definition body, chosen by kind. Cases 0 and 6 check a
 * "$this$single" receiver, so they back single definitions; the other numbered cases back factory
 * definitions.
 */
public final class KoinDefinitions implements ScopeDefinition {
    public final int kind;

    public KoinDefinitions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Every case expects p0 to be the resolving Scope and p1 the ParametersHolder. The
        // not-null checks throw before any dependency is resolved, and no case reads the
        // parameters.
        switch (this.kind) {
            case 0:
                Scope single = (Scope) p0;
                ParametersHolder it = (ParametersHolder) p1;
                Intrinsics.checkParameterNotNull("$this$single", single);
                Intrinsics.checkParameterNotNull("it", it);
                NielsenLogger.Default logger = NielsenLogger.Default.INSTANCE;
                // As a single, the tracker is built once per container, so the logger and SDK
                // instance it captures are shared by every consumer.
                return new NielsenTracker(logger, (AndroidSdkNielsen) single.b(null, Reflection.factory.kotlinClass(AndroidSdkNielsen.class), null));
            case 1:
                Scope factory = (Scope) p0;
                ParametersHolder it2 = (ParametersHolder) p1;
                Intrinsics.checkParameterNotNull("$this$factory", factory);
                Intrinsics.checkParameterNotNull("it", it2);
                // Starts from the shared Retrofit's settings and then overrides only the base URL
                // and the HTTP client.
                Retrofit.Builder builder = new Retrofit.Builder((Retrofit) factory.b(null, Reflection.factory.kotlinClass(Retrofit.class), null));
                builder.baseUrl("https://scrubber.cdn.example/");
                // The client must be the one registered under the thumbnail qualifier; an
                // unqualified lookup would resolve a different binding or none.
                builder.client = (HttpClientConfig) factory.b(null, Reflection.factory.kotlinClass(HttpClientConfig.class), ThumbnailConstants.clientQualifier);
                ThumbnailService service = builder.build().create(ThumbnailService.class);
                return new ThumbnailDataSourceImpl(service);
            case 2:
                Scope factory2 = (Scope) p0;
                ParametersHolder it3 = (ParametersHolder) p1;
                Intrinsics.checkParameterNotNull("$this$factory", factory2);
                Intrinsics.checkParameterNotNull("it", it3);
                // ContentBingeProvider is looked up under the favorites qualifier. Case 4 resolves
                // the same type under a different qualifier, so the two must not be swapped.
                return new FavoriteInteractor((ContentBingeProvider) factory2.b(null, Reflection.factory.kotlinClass(ContentBingeProvider.class), Qualifiers.favoritesQualifier), (FavoriteRepository) factory2.b(null, Reflection.factory.kotlinClass(FavoriteRepository.class), null), (Logger3) factory2.b(null, Reflection.factory.kotlinClass(Logger3.class), null));
            case 3:
                Scope factory3 = (Scope) p0;
                ParametersHolder it4 = (ParametersHolder) p1;
                Intrinsics.checkParameterNotNull("$this$factory", factory3);
                Intrinsics.checkParameterNotNull("it", it4);
                // Arguments are positional and must follow the EventInteractor constructor order.
                // Each is resolved without a qualifier, so every listed type needs an unqualified
                // binding or resolution fails.
                return new EventInteractor((HeroViewStateHandler) factory3.b(null, Reflection.factory.kotlinClass(HeroViewStateHandler.class), null), (LoadViewStateUseCase) factory3.b(null, Reflection.factory.kotlinClass(LoadViewStateUseCase.class), null), (LoadMoreUseCase) factory3.b(null, Reflection.factory.kotlinClass(LoadMoreUseCase.class), null), (LoadSynopsisActionButtonsUseCase) factory3.b(null, Reflection.factory.kotlinClass(LoadSynopsisActionButtonsUseCase.class), null), (LoadProgramEpisodeActionButtonsUseCase) factory3.b(null, Reflection.factory.kotlinClass(LoadProgramEpisodeActionButtonsUseCase.class), null), (UnitUseCase) factory3.b(null, Reflection.factory.kotlinClass(UnitUseCase.class), null), (AssetUseCase) factory3.b(null, Reflection.factory.kotlinClass(AssetUseCase.class), null), (AssetFetchUseCase) factory3.b(null, Reflection.factory.kotlinClass(AssetFetchUseCase.class), null), (AssetLoadUseCase) factory3.b(null, Reflection.factory.kotlinClass(AssetLoadUseCase.class), null), (AssetParamsUseCase) factory3.b(null, Reflection.factory.kotlinClass(AssetParamsUseCase.class), null), (FavoriteInteractor) factory3.b(null, Reflection.factory.kotlinClass(FavoriteInteractor.class), null), (PlaybackUseCase) factory3.b(null, Reflection.factory.kotlinClass(PlaybackUseCase.class), null), (SaveProgramNameUseCase) factory3.b(null, Reflection.factory.kotlinClass(SaveProgramNameUseCase.class), null), (LoadProgramNameUseCase) factory3.b(null, Reflection.factory.kotlinClass(LoadProgramNameUseCase.class), null), (StartRecordingUseCase) factory3.b(null, Reflection.factory.kotlinClass(StartRecordingUseCase.class), null), (StartSeriesRecordingUseCase) factory3.b(null, Reflection.factory.kotlinClass(StartSeriesRecordingUseCase.class), null), (RemoveRecordingUseCase) factory3.b(null, Reflection.factory.kotlinClass(RemoveRecordingUseCase.class), null), (RemoveSeriesRecordingUseCase) factory3.b(null, Reflection.factory.kotlinClass(RemoveSeriesRecordingUseCase.class), null), (ProgramRenameUseCase) factory3.b(null, Reflection.factory.kotlinClass(ProgramRenameUseCase.class), null), (SetReminderUseCase) factory3.b(null, Reflection.factory.kotlinClass(SetReminderUseCase.class), null), (CancelReminderUseCase) factory3.b(null, Reflection.factory.kotlinClass(CancelReminderUseCase.class), null));
            case 4:
                Scope factory4 = (Scope) p0;
                ParametersHolder it5 = (ParametersHolder) p1;
                Intrinsics.checkParameterNotNull("$this$factory", factory4);
                Intrinsics.checkParameterNotNull("it", it5);
                return new LoadMoreUseCase((ContentBingeProvider) factory4.b(null, Reflection.factory.kotlinClass(ContentBingeProvider.class), Qualifiers.loadMoreQualifier), (AssetRepository) factory4.b(null, Reflection.factory.kotlinClass(AssetRepository.class), null), (AssetMapper2) factory4.b(null, Reflection.factory.kotlinClass(AssetMapper2.class), null));
            case 5:
                Scope factory5 = (Scope) p0;
                ParametersHolder it6 = (ParametersHolder) p1;
                Intrinsics.checkParameterNotNull("$this$factory", factory5);
                Intrinsics.checkParameterNotNull("it", it6);
                // Has no dependencies, so each request just yields a fresh instance.
                return new ViewStateFactory.Default();
            case 6:
                Scope single2 = (Scope) p0;
                ParametersHolder it7 = (ParametersHolder) p1;
                Intrinsics.checkParameterNotNull("$this$single", single2);
                Intrinsics.checkParameterNotNull("it", it7);
                TrackingConfig config = (TrackingConfig) single2.b(null, Reflection.factory.kotlinClass(TrackingConfig.class), null);
                // The Context comes from the Android context registered with Koin.
                Context context = KoinAndroid.androidContext(single2);
                return new PageViewTracker(context, config);
            default:
                // Any other kind is an equality test of the two arguments and returns a Boolean
                // rather than an instance.
                return Intrinsics.areEqual(p0, p1);
        }
    }
}
