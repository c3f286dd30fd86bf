/*
 * Reusable Room statement that deletes every NpvrRecording row of the series bound to its one
 * parameter, whatever each row's status.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordingsBySeriesDeleteStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM NpvrRecording WHERE seriesId = ?";
    }

    public RecordingsBySeriesDeleteStatement(RoomDatabase bower) {
        super(bower);
    }
}
