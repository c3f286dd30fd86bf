/*
 * Builds Koin dependency-injection definitions: each instance's kind picks one case, which
 * receives the resolving Scope and a ParametersHolder. The case fetches its dependencies with
 * Scope.get by Kotlin class and an optional qualifier, and returns a new object. A dependency that
 * isn't registered makes the lookup fail when the definition is resolved, not when it is declared.
 * The parameters holder is null-checked but never read, so no case takes runtime arguments.
 */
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

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

public final class KoinDefinitions implements Function2<Object, Object, Object> {
    /**
     * Selects the case in invoke: values 0 to 6 build objects, and any other value turns invoke
     * into an equality test.
     */
    public final int kind;

    public KoinDefinitions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Scope single = (Scope) p0;
                ParametersHolder it = (ParametersHolder) p1;
                // Each case null-checks its receiver and parameters first, so a null argument
                // throws before any dependency is resolved.
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                PlayerType.Main logger = PlayerType.Main.INSTANCE;
                // The Nielsen tracker is bound to PlayerType.Main and reuses the AndroidSdkNielsen
                // instance that the scope provides.
                return new NielsenTracker(logger, (AndroidSdkNielsen) single.get(Reflection.getOrCreateKotlinClass(AndroidSdkNielsen.class), null, null));
            case 1:
                Scope factory = (Scope) p0;
                ParametersHolder it2 = (ParametersHolder) p1;
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it2, "it");
                // Starts from the shared Retrofit through newBuilder, so its converter and call
                // adapter factories carry over and only the base URL and the client are replaced.
                Retrofit.Builder builder = ((Retrofit) factory.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).newBuilder();
                builder.baseUrl("https://scrubber.cdn.example/");
                // The OkHttpClient is looked up under the thumbnail qualifier, so a separately
                // registered client is used instead of the default unqualified one.
                builder.client((OkHttpClient) factory.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), ThumbnailConstants.INSTANCE.getThumbnailOkHttpTag(), null));
                // create returns a Retrofit proxy for the ThumbnailService interface, and the data
                // source wraps that proxy.
                ThumbnailService service = builder.build().create(ThumbnailService.class);
                return new ThumbnailDataSourceImpl(service);
            case 2:
                Scope factory2 = (Scope) p0;
                ParametersHolder it3 = (ParametersHolder) p1;
                Intrinsics.checkNotNullParameter(factory2, "$this$factory");
                Intrinsics.checkNotNullParameter(it3, "it");
                // The CoroutineDispatcher is the use cases' one (bingeKey), as in case 4.
                return new FavoriteUseCase((CoroutineDispatcher) factory2.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (FavoriteRepository) factory2.get(Reflection.getOrCreateKotlinClass(FavoriteRepository.class), null, null));
            case 3:
                Scope factory3 = (Scope) p0;
                ParametersHolder it4 = (ParametersHolder) p1;
                Intrinsics.checkNotNullParameter(factory3, "$this$factory");
                Intrinsics.checkNotNullParameter(it4, "it");
                // Resolves twenty-one unqualified dependencies in the parameter order of the
                // EventInteractor constructor, so any change here must follow that signature.
                // Every call resolves all of them again, so each one must be available from this
                // scope.
                return new EventInteractor((HeroViewStateHandler) factory3.get(Reflection.getOrCreateKotlinClass(HeroViewStateHandler.class), null, null), (LoadViewStateUseCase) factory3.get(Reflection.getOrCreateKotlinClass(LoadViewStateUseCase.class), null, null), (LoadMoreUseCase) factory3.get(Reflection.getOrCreateKotlinClass(LoadMoreUseCase.class), null, null), (LoadSynopsisActionButtonsUseCase) factory3.get(Reflection.getOrCreateKotlinClass(LoadSynopsisActionButtonsUseCase.class), null, null), (LoadProgramEpisodeActionButtonsUseCase) factory3.get(Reflection.getOrCreateKotlinClass(LoadProgramEpisodeActionButtonsUseCase.class), null, null), (UnitUseCase) factory3.get(Reflection.getOrCreateKotlinClass(UnitUseCase.class), null, null), (AssetUseCase) factory3.get(Reflection.getOrCreateKotlinClass(AssetUseCase.class), null, null), (AssetFetchUseCase) factory3.get(Reflection.getOrCreateKotlinClass(AssetFetchUseCase.class), null, null), (AssetLoadUseCase) factory3.get(Reflection.getOrCreateKotlinClass(AssetLoadUseCase.class), null, null), (AssetParamsUseCase) factory3.get(Reflection.getOrCreateKotlinClass(AssetParamsUseCase.class), null, null), (FavoriteUseCase) factory3.get(Reflection.getOrCreateKotlinClass(FavoriteUseCase.class), null, null), (TrailerAssetUseCase) factory3.get(Reflection.getOrCreateKotlinClass(TrailerAssetUseCase.class), null, null), (SaveProgramNameUseCase) factory3.get(Reflection.getOrCreateKotlinClass(SaveProgramNameUseCase.class), null, null), (RecordProgramSeriesUseCase) factory3.get(Reflection.getOrCreateKotlinClass(RecordProgramSeriesUseCase.class), null, null), (StopRecordingUseCase) factory3.get(Reflection.getOrCreateKotlinClass(StopRecordingUseCase.class), null, null), (StopSeriesRecordingUseCase) factory3.get(Reflection.getOrCreateKotlinClass(StopSeriesRecordingUseCase.class), null, null), (RemoveRecordingUseCase) factory3.get(Reflection.getOrCreateKotlinClass(RemoveRecordingUseCase.class), null, null), (DeleteSeriesRecordingUseCase) factory3.get(Reflection.getOrCreateKotlinClass(DeleteSeriesRecordingUseCase.class), null, null), (ProgramRenameUseCase) factory3.get(Reflection.getOrCreateKotlinClass(ProgramRenameUseCase.class), null, null), (SetReminderUseCase) factory3.get(Reflection.getOrCreateKotlinClass(SetReminderUseCase.class), null, null), (CancelReminderUseCase) factory3.get(Reflection.getOrCreateKotlinClass(CancelReminderUseCase.class), null, null));
            case 4:
                Scope factory4 = (Scope) p0;
                ParametersHolder it5 = (ParametersHolder) p1;
                Intrinsics.checkNotNullParameter(factory4, "$this$factory");
                Intrinsics.checkNotNullParameter(it5, "it");
                // Besides the bingeKey-qualified dispatcher, the load-more use case needs an
                // AssetRepository and a SynopsisMapperContract from the scope.
                return new LoadMoreUseCase((CoroutineDispatcher) factory4.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), AppQualifiers.INSTANCE.getBingeKey(), null), (AssetRepository) factory4.get(Reflection.getOrCreateKotlinClass(AssetRepository.class), null, null), (SynopsisMapperContract) factory4.get(Reflection.getOrCreateKotlinClass(SynopsisMapperContract.class), null, null));
            case 5:
                Scope factory5 = (Scope) p0;
                ParametersHolder it6 = (ParametersHolder) p1;
                Intrinsics.checkNotNullParameter(factory5, "$this$factory");
                Intrinsics.checkNotNullParameter(it6, "it");
                // ViewStateFactory.Default takes no dependencies, so the scope is not consulted.
                return new ViewStateFactory.Default();
            case 6:
                Scope single2 = (Scope) p0;
                ParametersHolder it7 = (ParametersHolder) p1;
                Intrinsics.checkNotNullParameter(single2, "$this$single");
                Intrinsics.checkNotNullParameter(it7, "it");
                // EventSender is resolved before the Android context, so a missing EventSender
                // fails first.
                EventSender config = (EventSender) single2.get(Reflection.getOrCreateKotlinClass(EventSender.class), null, null);
                // androidContext works only when an Android context was given to Koin at startup;
                // otherwise this resolution fails.
                Context context = ModuleExtKt.androidContext(single2);
                return new PageViewTracker(context, config);
            default:
                // Fallback for unmatched kinds: a null-safe equality of the two arguments, boxed
                // as a Boolean; for example, two nulls give true.
                return Intrinsics.areEqual(p0, p1);
        }
    }
}
