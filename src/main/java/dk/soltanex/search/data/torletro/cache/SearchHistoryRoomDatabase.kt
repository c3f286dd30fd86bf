/*
 * Room database that exposes one DAO for stored search history.
 */
package dk.soltanex.search.data.torletro.cache

import androidx.room.RoomDatabase

import unnamed.SearchHistoryDao

abstract class SearchHistoryRoomDatabase : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao
}
