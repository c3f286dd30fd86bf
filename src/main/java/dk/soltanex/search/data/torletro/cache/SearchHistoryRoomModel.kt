package dk.soltanex.search.data.torletro.cache

import androidx.room.Entity

/**
 * One row of search_query_history: a query a user searched for, and when (epoch millis).
 */
@Entity(tableName = "search_query_history", primaryKeys = ["searchQuery", "userId"])
data class SearchHistoryRoomModel(
    val searchQuery: String,
    val searchedDate: Long,
    val userId: String
)
