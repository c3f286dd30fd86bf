package unnamed

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room type converter of the nPVR cache: a Date is stored as epoch milliseconds.
 */
class DateConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
