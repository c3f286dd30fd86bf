package unnamed

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached nPVR recording, a row of NpvrRecording. The program's columns are embedded; its
 * seriesId column is named seriesIdProgram.
 */
@Entity(tableName = "NpvrRecording")
class RecordingEntity(
    @PrimaryKey @JvmField val eventId: String,
    @JvmField val expirationDate: String?,
    @JvmField val recordId: String?,
    @JvmField val seriesId: String?,
    @JvmField val status: String?,
    @JvmField val toKeep: Boolean,
    @JvmField val adaptedPlayingUrl: String?,
    @JvmField val playingUrlHttp: String?,
    @Embedded @JvmField val program: NpvrProgramRoom
)
