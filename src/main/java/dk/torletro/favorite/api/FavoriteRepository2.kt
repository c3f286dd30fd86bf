package dk.torletro.favorite.api

import dk.soltanex.favorite.domain.FavoriteType

import io.reactivex.internal.operators.flowable.FlowableFlattenIterable
import io.reactivex.internal.operators.flowable.FlowableFromArray
import io.reactivex.internal.operators.flowable.FlowableOnErrorReturn
import io.reactivex.internal.operators.single.SingleInternalHelper

import unnamed.Completion
import unnamed.FavoriteDataSource
import unnamed.ListCollector
import unnamed.MapOperator
import unnamed.RxFunctions
import unnamed.RxPreconditions
import unnamed.StreamDefaults
import unnamed.ValueSource

class FavoriteRepository2(
    private val api: FavoriteRestApi
) : FavoriteDataSource {

    /**
     * Loads favorite IDs of the show, movie, series and program types into one set.
     */
    override fun loadFavorites(): io.reactivex.internal.operators.single.a<List<String>, Set<String>> {
        val showFavorites = api.getUserFavorites(FavoriteType.TV_SHOW.value)
        val movieFavorites = api.getUserFavorites(FavoriteType.MOVIE.value)
        val seriesFavorites = api.getUserFavorites(FavoriteType.PROGRAM_SERIES.value)
        val programFavorites = api.getUserFavorites(FavoriteType.PROGRAM.value)
        // All four requests must exist before they are combined; the source numbers follow the
        // array order below.
        RxPreconditions.requireNonNull("source1 is null", showFavorites)
        RxPreconditions.requireNonNull("source2 is null", movieFavorites)
        RxPreconditions.requireNonNull("source3 is null", seriesFavorites)
        RxPreconditions.requireNonNull("source4 is null", programFavorites)
        val sources = arrayOf<ValueSource<FavoritesApiModel>>(
            showFavorites,
            movieFavorites,
            seriesFavorites,
            programFavorites
        )
        val bufferSize = StreamDefaults.bufferSize

        // Combines the four per-type requests into one stream; a failure yields an empty result
        val merged = io.reactivex.internal.operators.flowable.a(
            FlowableFromArray(sources),
            SingleInternalHelper.a(),
            bufferSize
        )
        // A failure ends the stream with one empty model instead of an error, so the set keeps any
        // IDs that already arrived.
        val withFallback = FlowableOnErrorReturn(merged, RxFunctions.JustValue(FavoritesApiModel(emptyList())))
        RxPreconditions.verifyPositive(bufferSize, "bufferSize")
        val lists = FlowableFlattenIterable(withFallback, { model: FavoritesApiModel -> model.lists }, bufferSize)
        RxPreconditions.verifyPositive(bufferSize, "bufferSize")
        // A null items list flattens to nothing instead of throwing.
        val items = FlowableFlattenIterable(
            lists,
            { list: FavoritesApiModel.FavoriteApiModel -> list.items ?: emptyList() },
            bufferSize
        )
        val ids = MapOperator(items, { item: FavoritesApiModel.FavoriteItemApiModel -> item.id })
        // The set drops repeats, so an ID listed under both MOVIE and PROGRAM appears once.
        return io.reactivex.internal.operators.single.a(ListCollector(ids), { idList: List<String> -> idList.toSet() })
    }

    override fun deleteFavorite(itemId: String, type: FavoriteType): Completion =
        api.deleteFavorite(type.value, itemId)

    override fun addFavorite(itemId: String, type: FavoriteType): Completion =
        api.setFavorite(type.value, itemId)
}
