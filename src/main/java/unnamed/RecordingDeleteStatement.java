/*
 * Reusable Room statement that deletes the NpvrRecording row whose recordId equals its single
 * parameter. No match deletes nothing.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordingDeleteStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM NpvrRecording WHERE recordId = ?";
    }

    public RecordingDeleteStatement(RoomDatabase bower) {
        super(bower);
    }
}
