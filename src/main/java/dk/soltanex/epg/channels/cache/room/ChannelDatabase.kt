package dk.soltanex.epg.channels.cache.room

import androidx.room.RoomDatabase

/**
 * Room database with the single `channels` table of ChannelRoomModel rows.
 */
abstract class ChannelDatabase : RoomDatabase()
