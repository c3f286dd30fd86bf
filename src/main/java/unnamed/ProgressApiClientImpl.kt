/*
 * Serves ProgressApiClient entirely from the local ProgressDatabase DAO. It fetches a user's
 * recently watched progress and observes one asset's progress as a Flow cast to
 * ContentProgressModel. For writes, it wraps each item with the user id as a
 * ContentProgressRoomImpl and inserts or replaces the items.
 */
package unnamed

import dk.soltanex.progress.ProgressApiClient
import dk.soltanex.progress.persistence.ProgressDatabase
import dk.soltanex.progress.persistence.models.ContentProgressRoomImpl
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProgressApiClientImpl(
  val database: ProgressDatabase
) : ProgressApiClient {

  override fun fetchProgress(userId: String): Single<List<ContentProgressModel>> {
    return database.getProgressDao().getAllRecentlyWatched(userId)
  }

  override fun observeProgress(
    userId: String,
    assetId: String,
  ): Flow<ContentProgressModel> {
    return database.getProgressDao().getProgressFromAssetId(
        userId = userId,
        assetId = assetId,
      ).map { it as ContentProgressModel }
  }

  override fun updateProgressState(
    userId: String,
    progress: List<ContentProgressModel>,
    progressState: ProgressApiClient.ProgressState
  ): Single<Boolean> {
    val items = progress.map {
      ContentProgressRoomImpl(it, userId)
    }
    database.getProgressDao().insertOrReplaceItems(items)
    // The returned Single maps Unit to true; it is built after the insert call and does not depend
    // on that call's result.
    return SingleMap(Single.just(Unit)) { true }
  }
}
