package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The nPVR quota of the account, the one row of NpvrQuota.
 */
@Entity(tableName = "NpvrQuota")
class QuotaEntity(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long,
    @JvmField val recordedHoursQuota: Long,
    @JvmField val currentlyRecordedHours: Double,
    @JvmField val numberOfRecordings: Long
)
