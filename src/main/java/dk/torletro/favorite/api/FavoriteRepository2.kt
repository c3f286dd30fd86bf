/*
 * Loads the user's favorite ids by asking the REST API for each of four favorite types, merging
 * the four responses into one stream, flattening their lists and items, and collecting the ids
 * into a set. Adding and deleting a favorite pass the type's value and the item id straight to the
 * API. Nothing is requested until the returned Single is subscribed.
 */
package dk.torletro.favorite.api

import dk.soltanex.favorite.domain.FavoriteType

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.SingleSource
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.flowable.FlowableFlatMapPublisher
import io.reactivex.internal.operators.flowable.FlowableFlattenIterable
import io.reactivex.internal.operators.flowable.FlowableFromArray
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.flowable.FlowableOnErrorReturn
import io.reactivex.internal.operators.flowable.FlowableToListSingle
import io.reactivex.internal.operators.single.SingleInternalHelper
import io.reactivex.internal.operators.single.SingleMap

import unnamed.FavoriteDataSource

class FavoriteRepository2(
    private val api: FavoriteRestApi
) : FavoriteDataSource {

    /**
     * Every id from every type lands in one set, so duplicates collapse: show ids a and b plus
     * movie id b give {a, b}.
     */
    override fun loadFavorites(): SingleMap<List<String>, Set<String>> {
        val showFavorites = api.getUserFavorites(FavoriteType.TV_SHOW.value)
        val movieFavorites = api.getUserFavorites(FavoriteType.MOVIE.value)
        val seriesFavorites = api.getUserFavorites(FavoriteType.PROGRAM_SERIES.value)
        val programFavorites = api.getUserFavorites(FavoriteType.PROGRAM.value)
        // Each check throws a NullPointerException with the given message if the API returned null
        // instead of a Single.
        ObjectHelper.requireNonNull(showFavorites, "source1 is null")
        ObjectHelper.requireNonNull(movieFavorites, "source2 is null")
        ObjectHelper.requireNonNull(seriesFavorites, "source3 is null")
        ObjectHelper.requireNonNull(programFavorites, "source4 is null")
        val sources = arrayOf<SingleSource<FavoritesApiModel>>(
            showFavorites,
            movieFavorites,
            seriesFavorites,
            programFavorites
        )
        // This is RxJava's default prefetch size, and it is reused by both flattening steps below.
        val bufferSize = Flowable.bufferSize()

        // Combines the four per-type requests into one stream; a failure yields an empty result
        val merged = FlowableFlatMapPublisher(
            FlowableFromArray(sources),
            SingleInternalHelper.toFlowable(),
            false, Integer.MAX_VALUE, bufferSize
        )
        // The merge subscribes to all four requests at once and does not delay errors, so the
        // first failure cancels the rest. This step then emits one empty model and completes. Ids
        // from responses that already arrived are kept, and ids from the others are missing.
        val withFallback = FlowableOnErrorReturn(merged, Functions.justFunction(FavoritesApiModel(emptyList())))
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        val lists = FlowableFlattenIterable(withFallback, { model: FavoritesApiModel -> model.lists }, bufferSize)
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // A list whose items are null adds no ids instead of failing the stream.
        val items = FlowableFlattenIterable(
            lists,
            { list: FavoritesApiModel.FavoriteApiModel -> list.items ?: emptyList() },
            bufferSize
        )
        val ids = FlowableMap(items, { item: FavoritesApiModel.FavoriteItemApiModel -> item.id })
        // The list is emitted only after the stream completes, and toSet then removes any
        // duplicate ids.
        return SingleMap(FlowableToListSingle(ids), { idList: List<String> -> idList.toSet() })
    }

    override fun deleteFavorite(itemId: String, type: FavoriteType): Completable =
        api.deleteFavorite(type.value, itemId)

    override fun addFavorite(itemId: String, type: FavoriteType): Completable =
        api.setFavorite(type.value, itemId)
}
