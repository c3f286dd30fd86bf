/*
 * Room insertion adapter that writes one QuotaEntity into NpvrQuota and replaces any row that
 * conflicts on a unique key. The id is bound through nullif(?, 0), so an id of 0 is stored as
 * NULL; for example, id 0 binds NULL while id 7 binds 7.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class QuotaInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `NpvrQuota` (`id`,`recordedHoursQuota`,`currentlyRecordedHours`,`numberOfRecordings`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        QuotaEntity quotaEntity = (QuotaEntity) obj;
        statement.bindLong(1, quotaEntity.id);
        statement.bindLong(2, quotaEntity.recordedHoursQuota);
        statement.bindDouble(3, quotaEntity.currentlyRecordedHours);
        statement.bindLong(4, quotaEntity.numberOfRecordings);
    }

    public QuotaInsertAdapter(RoomDatabase bower) {
        super(bower);
    }
}
