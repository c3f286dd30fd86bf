/*
 * Shared Room statement that deletes the notification rows whose key equals the one argument bound
 * at position 1.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM notification WHERE `key` = ?";
    }

    public DeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
