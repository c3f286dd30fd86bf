package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dk.soltanex.progress.persistence.models.ContentProgressRoomImpl
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

/**
 * The progress rows of ProgressDatabase, one per user and asset (ProgressDao_Impl).
 */
@Dao
interface ProgressDao {

    /** The user's progress, the most recently saved first. */
    @Query("SELECT * FROM content_progress WHERE userId = :userId ORDER BY timeStamp DESC")
    fun getAllRecentlyWatched(userId: String): Single<List<ContentProgressModel>>

    /** The user's progress on one asset, again on every change of the table; null while there is none. */
    @Query("SELECT * FROM content_progress WHERE userId = :userId AND assetId = :assetId")
    fun getProgressFromAssetId(userId: String, assetId: String): Flow<ContentProgressRoomImpl?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceItems(items: List<ContentProgressRoomImpl>)
}
