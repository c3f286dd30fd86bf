/*
 * Stores TvNotification objects in the Room table notification and reads them back. Writes go
 * through NotificationInsertionAdapter or the shared DeleteStatement inside a transaction. Reads
 * acquire a RoomSQLiteQuery and map cursor rows to TvNotification in a Callable, releasing the
 * query once the cursor closes. Every public method hands its work to CoroutinesRoom, so results
 * arrive through the continuation or, for observeAll, a Flow. Bitmaps are stored as PNG blobs, the
 * content intent as marshalled Parcel bytes and the importance as its constant name, and reads
 * reverse each conversion.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.CancellationSignal;
import android.os.Parcel;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dk.torletro.androidtv.notification.domain.Importance;
import dk.torletro.androidtv.notification.domain.TvNotification;
import dk.torletro.androidtv.notification.utils.AppPendingIntent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

/**
 * Reads look columns up by name while writes bind by position, so the insert column list and bind()
 * must stay in step.
 */
public final class NotificationDaoImpl implements NotificationDao {
    /**
     * Shared by every callable here for queries and transactions, and passed to CoroutinesRoom as
     * the database to run on.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor on the same database; insert() calls it inside its own
     * transaction.
     */
    public final EntityInsertionAdapter<TvNotification> insertionAdapter;
    /**
     * acquire() hands out the compiled statement and release() returns it; deleteByKey pairs the
     * two in a finally.
     */
    public final DeleteStatement deleteStatement;
    /**
     * The getClass() calls on these two fields only throw if a field is null. Decoding and parsing
     * go through BitmapDecoder.decodeBitmap and AppPendingIntentParser.INSTANCE.parse.
     */
    public final BitmapDecoder bitmapDecoder = BitmapDecoder.INSTANCE;
    public final AppPendingIntentParser pendingIntentParser = AppPendingIntentParser.INSTANCE;

    /**
     * With OR REPLACE, an insert that breaks a uniqueness constraint of the table replaces the old
     * row instead of failing; the table's schema sets which columns count.
     */
    public final class NotificationInsertionAdapter extends EntityInsertionAdapter<TvNotification> {
        public NotificationInsertionAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            // Placeholder positions 1 to 16 follow this column list; bind() binds by the same
            // numbers.
            return "INSERT OR REPLACE INTO `notification` (`key`,`packageName`,`title`,`text`,`isDismissible`,`sticky`,`smallIcon`,`importance`,`progress`,`progressMax`,`hasContentIntent`,`contentIntent`,`bigPicture`,`contentButtonLabel`,`dismissButtonLabel`,`tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, TvNotification entity) {
            // Nullable strings are bound as SQL NULL through bindNull rather than as empty text.
            TvNotification notification = entity;
            // A null key is stored as SQL NULL. Lookups and deletes compare with `key` = ?, which
            // never matches NULL, so such a row cannot later be found or deleted by key.
            if (notification.getKey() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, notification.getKey());
            }
            if (notification.getPackageName() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, notification.getPackageName());
            }
            if (notification.getTitle() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, notification.getTitle());
            }
            if (notification.getText() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, notification.getText());
            }
            // Booleans go in as 1 or 0; reads turn any non-zero value back into true.
            statement.bindLong(5, notification.isDismissible() ? 1L : 0L);
            statement.bindLong(6, notification.getSticky() ? 1L : 0L);
            NotificationDaoImpl.this.bitmapDecoder.getClass();
            // toByteArray() never returns null, so a null icon is bound at position 7 as a
            // zero-length blob rather than SQL NULL; a present icon becomes its PNG bytes.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Bitmap bitmap = notification.getSmallIcon();
            if (bitmap != null) {
                // Quality 100 is passed, but PNG output is lossless whatever the value.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (byteArray == null) {
                byteArray = null;
            }
            if (byteArray == null) {
                statement.bindNull(7);
            } else {
                statement.bindBlob(7, byteArray);
            }
            // Stored as the constant's name so that toImportance can map it back. A null
            // importance makes the switch throw NullPointerException, and a value outside the five
            // cases throws IllegalArgumentException before binding finishes.
            Importance importance = notification.getImportance();
            String importanceName;
            switch (importance) {
                case NONE:
                    importanceName = "NONE";
                    break;
                case LOW:
                    importanceName = "LOW";
                    break;
                case DEFAULT:
                    importanceName = "DEFAULT";
                    break;
                case HIGH:
                    importanceName = "HIGH";
                    break;
                case CRITICAL:
                    importanceName = "CRITICAL";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + importance);
            }
            statement.bindString(8, importanceName);
            // Both ints widen to long for bindLong and are read back with getInt.
            statement.bindLong(9, notification.getProgress());
            statement.bindLong(10, notification.getProgressMax());
            statement.bindLong(11, notification.getHasContentIntent() ? 1L : 0L);
            NotificationDaoImpl.this.pendingIntentParser.getClass();
            AppPendingIntent appPendingIntent = notification.getContentIntent();
            byte[] intentBytes = null;
            // Only a present intent is written into a fresh Parcel and marshalled to bytes; a null
            // intent binds SQL NULL at position 12.
            if (appPendingIntent != null) {
                AppPendingIntent.CREATOR.getClass();
                Parcel obtain = Parcel.obtain();
                Intrinsics.checkNotNull(obtain);
                appPendingIntent.writeToParcel(obtain, 0);
                // The bytes are taken before recycle(), because the Parcel must not be used once
                // it is returned.
                byte[] marshall = obtain.marshall();
                obtain.recycle();
                Intrinsics.checkNotNullExpressionValue(marshall, "run(...)");
                intentBytes = marshall;
            }
            if (intentBytes == null) {
                statement.bindNull(12);
            } else {
                statement.bindBlob(12, intentBytes);
            }
            NotificationDaoImpl.this.bitmapDecoder.getClass();
            // Same PNG conversion as the small icon, bound at position 13; a null picture also
            // yields a zero-length blob.
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            Bitmap bitmap2 = notification.getBigPicture();
            if (bitmap2 != null) {
                bitmap2.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream2);
            }
            byte[] byteArray2 = byteArrayOutputStream2.toByteArray();
            if (byteArray2 == null) {
                byteArray2 = null;
            }
            if (byteArray2 == null) {
                statement.bindNull(13);
            } else {
                statement.bindBlob(13, byteArray2);
            }
            if (notification.getContentButtonLabel() == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, notification.getContentButtonLabel());
            }
            if (notification.getDismissButtonLabel() == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, notification.getDismissButtonLabel());
            }
            if (notification.getTag() == null) {
                statement.bindNull(16);
            } else {
                statement.bindString(16, notification.getTag());
            }
        }
    }

    /**
     * All three members share roomDatabase, so every statement and query runs against the one
     * database.
     */
    public NotificationDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new NotificationInsertionAdapter(roomDatabase);
        this.deleteStatement = new DeleteStatement(roomDatabase);
    }

    /**
     * Maps at most one row of a key lookup to a TvNotification, or returns null when the query
     * yields no row.
     */
    final class FindByKeyCallable implements Callable<TvNotification> {
        final RoomSQLiteQuery query;

        public FindByKeyCallable(RoomSQLiteQuery roomSqlQuery) {
            this.query = roomSqlQuery;
        }

        @Override
        public final TvNotification call() throws Exception {
            TvNotification tvNotification;
            // maybeCopy false hands back the cursor as is, and the null signal means this read
            // cannot be cancelled from here.
            Cursor cursor = DBUtil.query(NotificationDaoImpl.this.database, this.query, false, null);
            try {
                // Columns are found by name, so the column order of SELECT * does not matter; a
                // missing column throws IllegalArgumentException before any row is read.
                int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                int isDismissibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDismissible");
                int stickyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                int smallIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smallIcon");
                int importanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "importance");
                int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                int progressMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progressMax");
                int hasContentIntentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasContentIntent");
                int contentIntentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentIntent");
                int bigPictureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bigPicture");
                int contentButtonLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentButtonLabel");
                int dismissButtonLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dismissButtonLabel");
                int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToFirst()) {
                    String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                    String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                    String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                    String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                    boolean isDismissible = cursor.getInt(isDismissibleIndex) != 0;
                    boolean sticky = cursor.getInt(stickyIndex) != 0;
                    byte[] smallIconBlob = cursor.isNull(smallIconIndex) ? null : cursor.getBlob(smallIconIndex);
                    NotificationDaoImpl.this.bitmapDecoder.getClass();
                    Bitmap smallIcon = BitmapDecoder.decodeBitmap(smallIconBlob);
                    // importance is read without an isNull check; text other than the five
                    // constant names makes toImportance throw IllegalArgumentException, which
                    // aborts the whole call.
                    Importance importance = NotificationDaoImpl.toImportance(NotificationDaoImpl.this, cursor.getString(importanceIndex));
                    int progress = cursor.getInt(progressIndex);
                    int progressMax = cursor.getInt(progressMaxIndex);
                    boolean hasContentIntent = cursor.getInt(hasContentIntentIndex) != 0;
                    byte[] contentIntentBlob = cursor.isNull(contentIntentIndex) ? null : cursor.getBlob(contentIntentIndex);
                    NotificationDaoImpl.this.pendingIntentParser.getClass();
                    AppPendingIntent contentIntent = AppPendingIntentParser.INSTANCE.parse(contentIntentBlob);
                    Bitmap bigPicture = BitmapDecoder.decodeBitmap(cursor.isNull(bigPictureIndex) ? null : cursor.getBlob(bigPictureIndex));
                    String contentButtonLabel = cursor.isNull(contentButtonLabelIndex) ? null : cursor.getString(contentButtonLabelIndex);
                    String dismissButtonLabel = cursor.isNull(dismissButtonLabelIndex) ? null : cursor.getString(dismissButtonLabelIndex);
                    String tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                    // The sixteen values are passed in the order of the insert column list.
                    // Swapping two arguments of the same type would still compile but would mix up
                    // fields.
                    tvNotification = new TvNotification(key, packageName, title, text, isDismissible, sticky, smallIcon, importance, progress, progressMax, hasContentIntent, contentIntent, bigPicture, contentButtonLabel, dismissButtonLabel, tag);
                } else {
                    tvNotification = null;
                }
                return tvNotification;
            } finally {
                // close() and release() run even when mapping a row throws, so a bad importance value
                // still releases the cursor and the query.
                cursor.close();
                this.query.release();
            }
        }
    }

    /**
     * Compares str with each constant's name() in declaration order and returns the first match,
     * case-sensitively: "HIGH" gives HIGH, while "high" throws IllegalArgumentException. A null
     * str, or a null notificationDaoImpl, throws NullPointerException at its getClass() call; that
     * parameter is otherwise unused.
     */
    public static Importance toImportance(final NotificationDaoImpl notificationDaoImpl, String str) {
        notificationDaoImpl.getClass();
        str.getClass();
        Importance importance = Importance.NONE;
        if (importance.name().equals(str)) {
            return importance;
        }
        Importance importance2 = Importance.LOW;
        if (importance2.name().equals(str)) {
            return importance2;
        }
        Importance importance3 = Importance.DEFAULT;
        if (importance3.name().equals(str)) {
            return importance3;
        }
        Importance importance4 = Importance.HIGH;
        if (importance4.name().equals(str)) {
            return importance4;
        }
        Importance importance5 = Importance.CRITICAL;
        if (importance5.name().equals(str)) {
            return importance5;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
    }

    /**
     * Maps every row in cursor order; an empty table yields an empty list, never null.
     */
    final class GetAllCallable implements Callable<List<TvNotification>> {
        final RoomSQLiteQuery query;

        public GetAllCallable(RoomSQLiteQuery roomSqlQuery) {
            this.query = roomSqlQuery;
        }

        @Override
        public final List<TvNotification> call() throws Exception {
            // Same uncopied cursor and absent cancellation signal as the key lookup.
            Cursor cursor = DBUtil.query(NotificationDaoImpl.this.database, this.query, false, null);
            try {
                int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                int isDismissibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDismissible");
                int stickyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                int smallIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smallIcon");
                int importanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "importance");
                int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                int progressMaxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progressMax");
                int hasContentIntentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasContentIntent");
                int contentIntentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentIntent");
                int bigPictureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bigPicture");
                int contentButtonLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentButtonLabel");
                int dismissButtonLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dismissButtonLabel");
                int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                // Sized by getCount() so that adding each row does not grow the list.
                ArrayList<TvNotification> notifications = new ArrayList<>(cursor.getCount());
                // The cursor starts before the first row, so moveToNext() visits row 0 first and
                // returns false after the last.
                while (cursor.moveToNext()) {
                    String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                    String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                    String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                    String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                    boolean isDismissible = cursor.getInt(isDismissibleIndex) != 0;
                    boolean sticky = cursor.getInt(stickyIndex) != 0;
                    byte[] smallIconBlob = cursor.isNull(smallIconIndex) ? null : cursor.getBlob(smallIconIndex);
                    NotificationDaoImpl.this.bitmapDecoder.getClass();
                    Bitmap smallIcon = BitmapDecoder.decodeBitmap(smallIconBlob);
                    Importance importance = NotificationDaoImpl.toImportance(NotificationDaoImpl.this, cursor.getString(importanceIndex));
                    int progress = cursor.getInt(progressIndex);
                    int progressMax = cursor.getInt(progressMaxIndex);
                    boolean hasContentIntent = cursor.getInt(hasContentIntentIndex) != 0;
                    byte[] contentIntentBlob = cursor.isNull(contentIntentIndex) ? null : cursor.getBlob(contentIntentIndex);
                    NotificationDaoImpl.this.pendingIntentParser.getClass();
                    AppPendingIntent contentIntent = AppPendingIntentParser.INSTANCE.parse(contentIntentBlob);
                    Bitmap bigPicture = BitmapDecoder.decodeBitmap(cursor.isNull(bigPictureIndex) ? null : cursor.getBlob(bigPictureIndex));
                    String contentButtonLabel = cursor.isNull(contentButtonLabelIndex) ? null : cursor.getString(contentButtonLabelIndex);
                    String dismissButtonLabel = cursor.isNull(dismissButtonLabelIndex) ? null : cursor.getString(dismissButtonLabelIndex);
                    String tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                    // One bad importance value in any row throws and discards the rows already
                    // mapped.
                    notifications.add(new TvNotification(key, packageName, title, text, isDismissible, sticky, smallIcon, importance, progress, progressMax, hasContentIntent, contentIntent, bigPicture, contentButtonLabel, dismissButtonLabel, tag));
                }
                return notifications;
            } finally {
                cursor.close();
                this.query.release();
            }
        }
    }

    @Override // unnamed.NotificationDao
    public final Object getByKey(String key, Continuation<? super TvNotification> continuation) {
        // The query has one placeholder, bound at index 1. A null key binds SQL NULL, and `key` =
        // NULL is never true in SQL, so the lookup then finds no row and the call returns null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE `key` = ?", 1);
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        // inTransaction false runs the read outside a transaction. The CancellationSignal lets
        // coroutine cancellation stop the query, and the mapped row or null resumes the
        // continuation.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new FindByKeyCallable(query), continuation);
    }

    @Override // unnamed.NotificationDao
    public final Object getAll(Continuation<? super List<TvNotification>> continuation) {
        // No placeholders, so nothing is bound before the query runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notification", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new GetAllCallable(query), continuation);
    }

    @Override // unnamed.NotificationDao
    public final Object deleteByKey(final String key, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() throws Exception {
                // The statement comes from DeleteStatement's shared slot, and release(statement)
                // hands it back for reuse.
                SupportSQLiteStatement statement = NotificationDaoImpl.this.deleteStatement.acquire();
                String keyValue = key;
                if (keyValue == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, keyValue);
                }
                // endTransaction() sits in a finally, so it follows every beginTransaction();
                // setTransactionSuccessful() is reached only when executeUpdateDelete()
                // returned normally. The outer finally hands the statement back through
                // release(statement) on every path, after endTransaction().
                try {
                    NotificationDaoImpl.this.database.beginTransaction();
                    try {
                        // The changed-row count that executeUpdateDelete returns is discarded, so
                        // deleting a key with no row still completes normally with Unit.
                        statement.executeUpdateDelete();
                        NotificationDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NotificationDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    NotificationDaoImpl.this.deleteStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override // unnamed.NotificationDao
    public final Object insert(final TvNotification tvNotification, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() throws Exception {
                // endTransaction() follows every beginTransaction(); setTransactionSuccessful() is
                // reached only when the insert returned without
                // throwing.
                NotificationDaoImpl.this.database.beginTransaction();
                try {
                    NotificationDaoImpl.this.insertionAdapter.insert(tvNotification);
                    NotificationDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NotificationDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // unnamed.NotificationDao
    public final Flow<List<TvNotification>> observeAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notification", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"notification"}, new NotificationQueryCallable(this, query));
    }
}
