package unnamed

import android.text.format.DateFormat
import java.util.Date

/** The guide's program helpers: recording state of a program and its time range. */
object EpgUtils {
    /** The program's state from the recordings cache; null when it cannot be read. */
    @JvmStatic
    fun findReminderState(repository: RecordingRepository3, programId: String, seriesId: String): ReminderState? =
        repository.getSeriesRecordingsAsync(programId, seriesId).onErrorReturnItem(ReminderState.Unset).blockingGet()

    /** "HH:mm - HH:mm" in the device's time zone. */
    @JvmStatic
    fun formatTimeRange(begin: Long, end: Long): String =
        "${DateFormat.format("HH:mm", Date(begin))} - ${DateFormat.format("HH:mm", Date(end))}"
}
