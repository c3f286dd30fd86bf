/*
 * Implements the sort-request DAO on a Room database. It reads rows of the ContentSortRequest
 * table for a list of request ids, inserts or replaces rows through an insertion adapter, and runs
 * a prepared delete statement bound to one string. Each write runs inside its own transaction.
 * putContentSortRequests wraps the interface's default implementation in one more transaction, so
 * its work commits or rolls back as a unit. The constructor builds the three collaborators once
 * from the same database, and every call reuses them.
 */
package dk.torletro.content.models.sorting.persistence;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Format2;
import unnamed.RoomDbUtil;
import unnamed.DescriptorNameHelper;
import unnamed.CursorUtils;
import unnamed.InsertionAdapter;
import unnamed.SqliteStatement;
import unnamed.RoomSqlQuery;

public final class ContentSortRequestDao_Impl implements ContentSortRequestDao {
    private final RoomDatabase db;
    private final InsertionAdapter<ContentSortRequestRoomModel> insertionAdapter;
    /**
     * This prepared statement is shared. Each acquire must be matched by a release on every path
     * so that later calls can reuse it.
     */
    private final SharedSQLiteStatement deleteSortRequestStatement;

    public ContentSortRequestDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new ContentSortRequestInsertAdapter(roomDatabase);
        this.deleteSortRequestStatement = new ContentSortRequestDeleteStatement(roomDatabase);
    }

    /**
     * No type converters are needed because all three columns bind as plain strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // dk.torletro.content.models.sorting.persistence.ContentSortRequestDao
    public void _deleteSortRequest(String value) {
        this.db.assertNotMainThread();
        SqliteStatement statement = this.deleteSortRequestStatement.acquire();
        // A null value is bound as SQL NULL instead of being passed to bindString.
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }
        try {
            this.db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            // Release sits in the outer finally, so the statement goes back to the shared holder
            // even when beginTransaction or the delete throws.
            this.deleteSortRequestStatement.release(statement);
        }
    }

    @Override // dk.torletro.content.models.sorting.persistence.ContentSortRequestDao
    public void _insertSortRequests(List<ContentSortRequestRoomModel> list) {
        // The whole list is inserted in one transaction, so a failure on any item rolls back the
        // items written before it.
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // dk.torletro.content.models.sorting.persistence.ContentSortRequestDao
    public List<ContentSortRequestRoomModel> getSortRequestsByRequestIds(List<String> list) {
        // The IN list is built at runtime. The bind loop below fills positions 1 through size, so
        // the SQL must end up with exactly size placeholders; for two ids, positions 1 and 2 are
        // bound in list order.
        StringBuilder builder = Format2.newBuilder("SELECT * FROM ContentSortRequest where requestId IN (");
        int size = list.size();
        DescriptorNameHelper.appendPlaceholders(size, builder);
        builder.append(")");
        // The query is sized to the argument count and is handed back by query.release() in the
        // finally block.
        RoomSqlQuery query = RoomSqlQuery.acquire(size, builder.toString());
        int i = 1;
        for (String requestId : list) {
            if (requestId == null) {
                query.bindNull(i);
            } else {
                query.bindString(i, requestId);
            }
            i++;
        }
        // The main-thread check runs after binding but before any database access.
        this.db.assertNotMainThread();
        Cursor cursor = RoomDbUtil.query(this.db, query);
        try {
            // Columns are looked up by name, so the row mapping does not depend on the column
            // order that SELECT * returns.
            int requestIndex = CursorUtils.getColumnIndexOrThrow(cursor, "request");
            int requestIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "requestId");
            int titleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "title");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL column becomes a null argument; the values are passed in the order
                // request, requestId, title.
                arrayList.add(new ContentSortRequestRoomModel(cursor.isNull(requestIndex) ? null : cursor.getString(requestIndex), cursor.isNull(requestIdIndex) ? null : cursor.getString(requestIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // dk.torletro.content.models.sorting.persistence.ContentSortRequestDao
    public void putContentSortRequests(List<ContentSortRequestRoomModel> list) {
        // This method has no main-thread assertion. The outer transaction groups everything the
        // default implementation does into one commit.
        this.db.beginTransaction();
        try {
            ContentSortRequestDao.DefaultImpls.putContentSortRequests(this, list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
