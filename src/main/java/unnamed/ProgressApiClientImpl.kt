package unnamed

import dk.soltanex.progress.ProgressApiClient
import dk.soltanex.progress.persistence.ProgressDatabase
import dk.soltanex.progress.persistence.models.ContentProgressRoomImpl

class ProgressApiClientImpl(
  val database: ProgressDatabase
) : ProgressApiClient {

  override fun fetchProgress(userId: String): ObservableValue<List<ContentProgressModel>> {
    // Reads only from the local database for this user.
    return database.getProgressDao().getAllRecentlyWatched(userId)
  }

  override fun observeProgress(
    userId: String,
    assetId: String,
  ): Flow2<ContentProgressModel> {
    // Each emitted row is cast to the shared progress model.
    return MappedFlow(
      database.getProgressDao().getProgressFromAssetId(
        userId = userId,
        assetId = assetId,
      )
    ) { it as ContentProgressModel }
  }

  override fun updateProgressState(
    userId: String,
    progress: List<ContentProgressModel>,
    progressState: ProgressApiClient.ProgressState
  ): ObservableValue<Boolean> {
    val items = progress.map {
      // Each item is tagged with userId before it is stored.
      ContentProgressRoomImpl(it, userId)
    }
    // The write runs right away, before the returned value is observed.
    database.getProgressDao().insertOrReplaceItems(items)
    // The result is always true and carries no outcome of the write.
    return io.reactivex.internal.operators.single.a(ObservableValue.just(Unit)) { true }
  }
}
