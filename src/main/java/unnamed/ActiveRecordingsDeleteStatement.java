/*
 * Reusable Room delete statement that removes one series' NpvrRecording rows whose status is
 * 'generated' or 'recorded'. Its single parameter takes the seriesId, and rows with any other
 * status stay.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ActiveRecordingsDeleteStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "\n        DELETE FROM NpvrRecording \n        WHERE seriesId = ? AND (status = 'generated' OR status = 'recorded')\n        ";
    }

    public ActiveRecordingsDeleteStatement(RoomDatabase bower) {
        super(bower);
    }
}
