/*
 * Reusable Room statement that deletes every NpvrSeries row and leaves NpvrRecording untouched. It
 * binds no parameters, so it can run straight after acquire.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllSeriesStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM NpvrSeries";
    }

    public DeleteAllSeriesStatement(RoomDatabase bower) {
        super(bower);
    }
}
