package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A series the user records, a row of NpvrSeries.
 */
@Entity(tableName = "NpvrSeries")
class SeriesEntity(
    @PrimaryKey @JvmField val seriesId: String
)
