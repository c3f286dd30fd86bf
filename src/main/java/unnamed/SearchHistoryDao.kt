package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dk.soltanex.search.data.torletro.cache.SearchHistoryRoomModel

/**
 * The search history of SearchHistoryRoomDatabase, kept per user (SearchHistoryDaoImpl).
 */
@Dao
interface SearchHistoryDao {

    /** Searching the same query again replaces its row, so it moves to the top. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSearchQuery(model: SearchHistoryRoomModel)

    /** The user's queries, the most recent first. */
    @Query("SELECT searchQuery FROM search_query_history WHERE userId = :userId ORDER BY searchedDate DESC")
    fun getSearchHistory(userId: String): List<String>

    @Query("DELETE FROM search_query_history WHERE searchQuery = :searchQuery AND userId = :userId")
    fun deleteSearchQuery(searchQuery: String, userId: String)
}
