/*
 * Reusable Room statement that deletes a series' NpvrRecording rows whose status is exactly
 * 'scheduled'. The seriesId binds to its single parameter.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ScheduledRecordingsDeleteStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM NpvrRecording WHERE seriesId = ? AND status = 'scheduled'";
    }

    public ScheduledRecordingsDeleteStatement(RoomDatabase bower) {
        super(bower);
    }
}
