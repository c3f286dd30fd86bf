package unnamed;

import androidx.room.RoomDatabase;

public final class QuotaInsertAdapter extends uz0 {
    @Override
    public final String b() {
        // nullif maps an id of 0 to NULL, so id 0 is written as NULL and id 5 as 5. Bind positions
        // follow the column list.
        return "INSERT OR REPLACE INTO `NpvrQuota` (`id`,`recordedHoursQuota`,`currentlyRecordedHours`,`numberOfRecordings`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override // unnamed.uz0
    public final void d(zm4 statement, Object obj) {
        QuotaEntity quotaEntity = (QuotaEntity) obj;
        statement.m0(1, quotaEntity.id);
        statement.m0(2, quotaEntity.recordedHoursQuota);
        statement.B(3, quotaEntity.currentlyRecordedHours);
        statement.m0(4, quotaEntity.numberOfRecordings);
    }

    public QuotaInsertAdapter(RoomDatabase bower) {
        super(bower);
    }
}
