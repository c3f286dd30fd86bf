/*
 * Reusable Room statement that empties the NpvrRecording table. It takes no parameters, so callers
 * acquire, execute and release it without binding anything.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AllRecordingsDeleteStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM NpvrRecording";
    }

    public AllRecordingsDeleteStatement(RoomDatabase bower) {
        super(bower);
    }
}
