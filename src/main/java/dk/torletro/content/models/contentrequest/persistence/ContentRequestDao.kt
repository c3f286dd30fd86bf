/*
 * Room access for the content_request table. Rows are grouped by contentJoinId, read as Flowable
 * streams that re-emit when the table changes, and replaced one group at a time.
 */
package dk.torletro.content.models.contentrequest.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
interface ContentRequestDao {
    @Query("SELECT * FROM content_request WHERE contentJoinId = :contentId ORDER BY position")
    fun getContentRequests(contentId: String): Flowable<List<ContentRequestRoomModel>>

    /**
     * The caller supplies the SQL LIKE wildcards. Unlike the id query, this one sets no ordering.
     */
    @Query("SELECT * FROM content_request WHERE requestUrl LIKE :likePattern")
    fun getContentRequestByUrlLikePattern(likePattern: String): Flowable<List<ContentRequestRoomModel>>

    @Insert
    fun insertContentRequests(contentRequests: List<ContentRequestRoomModel>)

    @Transaction
    open fun putContentRequests(contentRequests: List<ContentRequestRoomModel>) {
        // Inside one transaction, each distinct contentJoinId has its old rows deleted before the
        // new rows go in, so a put replaces the whole set for that id. An empty list changes
        // nothing.
        contentRequests
            .groupBy { it.contentJoinId }
            .forEach { (contentRootId, contentRequests) ->
                deleteContentRequests(listOf(contentRootId))
                insertContentRequests(contentRequests)
            }
    }

    @Query("DELETE FROM content_request WHERE contentJoinId IN (:contentJoinIds)")
    fun deleteContentRequests(contentJoinIds: List<String>)
}
