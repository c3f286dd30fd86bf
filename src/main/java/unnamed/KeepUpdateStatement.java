/*
 * Reusable Room update that sets toKeep on the NpvrRecording row with a given recordId. Parameter
 * 1 takes the new toKeep value and parameter 2 the recordId; a recordId with no match updates
 * nothing.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class KeepUpdateStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE NpvrRecording SET toKeep = ? WHERE recordId = ?";
    }

    public KeepUpdateStatement(RoomDatabase bower) {
        super(bower);
    }
}
