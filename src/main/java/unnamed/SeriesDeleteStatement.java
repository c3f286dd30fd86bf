/*
 * Reusable Room statement that deletes the NpvrSeries row whose seriesId equals its parameter.
 * Recordings in NpvrRecording are not affected.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SeriesDeleteStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM NpvrSeries WHERE seriesId = ?";
    }

    public SeriesDeleteStatement(RoomDatabase bower) {
        super(bower);
    }
}
