package unnamed

import androidx.room.Dao

/**
 * The DAO of ChannelDatabase's `channels` table.
 */
@Dao
interface ChannelDao
