/*
 * Reusable Room statement that deletes every NpvrQuota row. It has no parameters, and running it
 * on an empty table affects zero rows.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllQuotaStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM NpvrQuota";
    }

    public DeleteAllQuotaStatement(RoomDatabase bower) {
        super(bower);
    }
}
