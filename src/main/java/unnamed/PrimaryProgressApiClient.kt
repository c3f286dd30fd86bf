package unnamed

import dk.soltanex.progress.ProgressApiClient
import dk.soltanex.progress.api.ProgressOdpService
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

/**
 * The user's progress on the ODP server: the bookmarks of the "movie" and "archive" types (episodes,
 * rentals and movies are stored as "movie", everything else as "archive"). The server knows the user
 * by the request's token, so [userId] is not sent.
 */
class PrimaryProgressApiClient(private val service: ProgressOdpService) : ProgressApiClient {

    /**
     * Both types' bookmarks, flattened into one list.
     */
    override fun fetchProgress(userId: String): Single<List<ContentProgressModel>> {
        return Single.merge(service.getBookmarks(TYPE_MOVIE, FLAVOUR), service.getBookmarks(TYPE_ARCHIVE, FLAVOUR))
            .toList()
            .map { lists -> lists.flatMap { it.progresses } }
    }

    /**
     * Saves each item as a bookmark of its type at its offset; true when every save succeeded.
     */
    override fun updateProgressState(
        userId: String,
        progress: List<ContentProgressModel>,
        state: ProgressApiClient.ProgressState
    ): Single<Boolean> {
        return Single.merge(progress.map { service.setBookmark(it.assetId, it.assetType, it.offsetInSeconds, FLAVOUR) })
            .toList()
            .map { responses -> responses.all { it.isSuccessful } }
    }

    /**
     * The asset's progress as the server has it now, or null.
     */
    override fun observeProgress(userId: String, assetId: String): Flow<ContentProgressModel?> = flow {
        emit(fetchProgress(userId).await().firstOrNull { it.assetId == assetId })
    }

    companion object {
        private const val TYPE_MOVIE = "movie"
        private const val TYPE_ARCHIVE = "archive"
        private const val FLAVOUR = "torletro"
    }
}
