/*
 * Binds a ContentSortRequestRoomModel to an INSERT OR REPLACE statement over the request,
 * requestId and title columns, so a row that conflicts with an existing key replaces the stored
 * row instead of failing.
 */
package dk.torletro.content.models.sorting.persistence;

import androidx.room.RoomDatabase;

import unnamed.InsertionAdapter;
import unnamed.SqliteStatement;

public final class ContentSortRequestInsertAdapter extends InsertionAdapter {
    @Override
    public final void bind(SqliteStatement sqliteStatement, Object item) {
        // Positions 1 to 3 follow the column order in createQuery, and null fields bind as SQL
        // NULL.
        ContentSortRequestRoomModel model = (ContentSortRequestRoomModel) item;
        if (model.getRequest() == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, model.getRequest());
        }
        if (model.getRequestId() == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, model.getRequestId());
        }
        if (model.getTitle() == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, model.getTitle());
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ContentSortRequest` (`request`,`requestId`,`title`) VALUES (?,?,?)";
    }

    public ContentSortRequestInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
