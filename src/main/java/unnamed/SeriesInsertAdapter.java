package unnamed;

import androidx.room.RoomDatabase;

/**
 * Writes only seriesId. With OR REPLACE, a row clashing on a unique key is replaced instead of
 * raising a conflict.
 */
public final class SeriesInsertAdapter extends uz0 {
    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `NpvrSeries` (`seriesId`) VALUES (?)";
    }

    @Override // unnamed.uz0
    public final void d(zm4 statement, Object obj) {
        String seriesId = ((SeriesEntity) obj).seriesId;
        if (seriesId == null) {
            statement.N0(1);
        } else {
            statement.w(1, seriesId);
        }
    }

    public SeriesInsertAdapter(RoomDatabase bower) {
        super(bower);
    }
}
