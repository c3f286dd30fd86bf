/*
 * Room insertion adapter that writes one SeriesEntity into NpvrSeries, storing only its seriesId.
 * INSERT OR REPLACE overwrites a conflicting row instead of raising an error.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SeriesInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `NpvrSeries` (`seriesId`) VALUES (?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        String seriesId = ((SeriesEntity) obj).seriesId;
        // A null seriesId binds SQL NULL rather than an empty string.
        if (seriesId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, seriesId);
        }
    }

    public SeriesInsertAdapter(RoomDatabase bower) {
        super(bower);
    }
}
