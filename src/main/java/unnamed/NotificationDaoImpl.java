package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.CancellationSignal;
import android.os.Parcel;

import androidx.room.RoomDatabase;

import dk.torletro.androidtv.notification.domain.Importance;
import dk.torletro.androidtv.notification.domain.TvNotification;
import dk.torletro.androidtv.notification.utils.AppPendingIntent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads look columns up by name while writes bind by position, so the insert column list and d()
 * must stay in step.
 */
public final class NotificationDaoImpl implements NotificationDao {
    public final RoomDatabase database;
    public final uz0 insertionAdapter;
    public final DeleteStatement deleteStatement;
    public final BitmapDecoder bitmapDecoder = new BitmapDecoder();
    public final AppPendingIntentParser pendingIntentParser = new AppPendingIntentParser();

    /**
     * Writes one TvNotification per row; INSERT OR REPLACE replaces a row that collides on a
     * unique constraint instead of failing.
     */
    public final class NotificationInsertionAdapter extends uz0 {
        public NotificationInsertionAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String b() {
            // Placeholder positions 1 to 16 follow this column list; d() binds by the same
            // numbers.
            return "INSERT OR REPLACE INTO `notification` (`key`,`packageName`,`title`,`text`,`isDismissible`,`sticky`,`smallIcon`,`importance`,`progress`,`progressMax`,`hasContentIntent`,`contentIntent`,`bigPicture`,`contentButtonLabel`,`dismissButtonLabel`,`tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override // unnamed.uz0
        public final void d(zm4 statement, Object entity) {
            // Nullable strings are bound as SQL NULL through N0 rather than as empty text.
            TvNotification notification = (TvNotification) entity;
            if (notification.key == null) {
                statement.N0(1);
            } else {
                statement.w(1, notification.key);
            }
            if (notification.packageName == null) {
                statement.N0(2);
            } else {
                statement.w(2, notification.packageName);
            }
            if (notification.title == null) {
                statement.N0(3);
            } else {
                statement.w(3, notification.title);
            }
            if (notification.text == null) {
                statement.N0(4);
            } else {
                statement.w(4, notification.text);
            }
            // Booleans are stored as 1 or 0; readers treat any non-zero value as true.
            statement.m0(5, notification.isDismissible ? 1L : 0L);
            statement.m0(6, notification.sticky ? 1L : 0L);
            NotificationDaoImpl.this.bitmapDecoder.getClass();
            // A null smallIcon leaves the stream empty, and toByteArray then returns a zero-length
            // array, never null, so column 7 gets an empty blob rather than NULL.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Bitmap bitmap = notification.smallIcon;
            if (bitmap != null) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (byteArray == null) {
                byteArray = null;
            }
            if (byteArray == null) {
                statement.N0(7);
            } else {
                statement.v0(7, byteArray);
            }
            Importance importance = notification.importance;
            String importanceName;
            // Stored by constant name; toImportance must accept every name written here, and a
            // null importance throws NullPointerException at the switch.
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
            statement.w(8, importanceName);
            statement.m0(9, notification.progress);
            statement.m0(10, notification.progressMax);
            statement.m0(11, notification.hasContentIntent ? 1L : 0L);
            NotificationDaoImpl.this.pendingIntentParser.getClass();
            AppPendingIntent appPendingIntent = notification.contentIntent;
            // A null contentIntent stays null and is bound as SQL NULL; otherwise the bytes are a
            // marshalled Parcel that AppPendingIntentParser.parse reads back.
            byte[] intentBytes = null;
            if (appPendingIntent != null) {
                AppPendingIntent.CREATOR.getClass();
                Parcel obtain = Parcel.obtain();
                ww1.c(obtain);
                appPendingIntent.writeToParcel(obtain, 0);
                byte[] marshall = obtain.marshall();
                // The Parcel is recycled only after marshall() has copied its contents out.
                obtain.recycle();
                ww1.e("run(...)", marshall);
                intentBytes = marshall;
            }
            if (intentBytes == null) {
                statement.N0(12);
            } else {
                statement.v0(12, intentBytes);
            }
            NotificationDaoImpl.this.bitmapDecoder.getClass();
            // Same encoding as smallIcon: a null bigPicture yields an empty blob in column 13.
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            Bitmap bitmap2 = notification.bigPicture;
            if (bitmap2 != null) {
                bitmap2.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream2);
            }
            byte[] byteArray2 = byteArrayOutputStream2.toByteArray();
            if (byteArray2 == null) {
                byteArray2 = null;
            }
            if (byteArray2 == null) {
                statement.N0(13);
            } else {
                statement.v0(13, byteArray2);
            }
            if (notification.contentButtonLabel == null) {
                statement.N0(14);
            } else {
                statement.w(14, notification.contentButtonLabel);
            }
            if (notification.dismissButtonLabel == null) {
                statement.N0(15);
            } else {
                statement.w(15, notification.dismissButtonLabel);
            }
            if (notification.tag == null) {
                statement.N0(16);
            } else {
                statement.w(16, notification.tag);
            }
        }
    }

    public NotificationDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new NotificationInsertionAdapter(roomDatabase);
        this.deleteStatement = new DeleteStatement(roomDatabase);
    }

    /**
     * Returns the first matching row, or null when the query yields none.
     */
    final class FindByKeyCallable implements Callable<TvNotification> {
        final RoomSqlQuery query;

        public FindByKeyCallable(RoomSqlQuery roomSqlQuery) {
            this.query = roomSqlQuery;
        }

        @Override
        public final TvNotification call() throws Exception {
            TvNotification tvNotification;
            Cursor cursor = RoomDbUtil.b(NotificationDaoImpl.this.database, this.query);
            try {
                // Indexes come from column names, so the order of the SELECT * columns does not
                // matter.
                int keyIndex = CursorUtils.a(cursor, "key");
                int packageNameIndex = CursorUtils.a(cursor, "packageName");
                int titleIndex = CursorUtils.a(cursor, "title");
                int textIndex = CursorUtils.a(cursor, "text");
                int isDismissibleIndex = CursorUtils.a(cursor, "isDismissible");
                int stickyIndex = CursorUtils.a(cursor, "sticky");
                int smallIconIndex = CursorUtils.a(cursor, "smallIcon");
                int importanceIndex = CursorUtils.a(cursor, "importance");
                int progressIndex = CursorUtils.a(cursor, "progress");
                int progressMaxIndex = CursorUtils.a(cursor, "progressMax");
                int hasContentIntentIndex = CursorUtils.a(cursor, "hasContentIntent");
                int contentIntentIndex = CursorUtils.a(cursor, "contentIntent");
                int bigPictureIndex = CursorUtils.a(cursor, "bigPicture");
                int contentButtonLabelIndex = CursorUtils.a(cursor, "contentButtonLabel");
                int dismissButtonLabelIndex = CursorUtils.a(cursor, "dismissButtonLabel");
                int tagIndex = CursorUtils.a(cursor, "tag");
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
                    // The importance column is read without a null check; toImportance throws on
                    // NULL or on a name it does not know.
                    Importance importance = NotificationDaoImpl.toImportance(NotificationDaoImpl.this, cursor.getString(importanceIndex));
                    int progress = cursor.getInt(progressIndex);
                    int progressMax = cursor.getInt(progressMaxIndex);
                    boolean hasContentIntent = cursor.getInt(hasContentIntentIndex) != 0;
                    byte[] contentIntentBlob = cursor.isNull(contentIntentIndex) ? null : cursor.getBlob(contentIntentIndex);
                    NotificationDaoImpl.this.pendingIntentParser.getClass();
                    AppPendingIntent contentIntent = AppPendingIntentParser.parse(contentIntentBlob);
                    Bitmap bigPicture = BitmapDecoder.decodeBitmap(cursor.isNull(bigPictureIndex) ? null : cursor.getBlob(bigPictureIndex));
                    String contentButtonLabel = cursor.isNull(contentButtonLabelIndex) ? null : cursor.getString(contentButtonLabelIndex);
                    String dismissButtonLabel = cursor.isNull(dismissButtonLabelIndex) ? null : cursor.getString(dismissButtonLabelIndex);
                    String tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                    tvNotification = new TvNotification(key, packageName, title, text, isDismissible, sticky, smallIcon, importance, progress, progressMax, hasContentIntent, contentIntent, bigPicture, contentButtonLabel, dismissButtonLabel, tag);
                } else {
                    tvNotification = null;
                }
                return tvNotification;
            } finally {
                // close() and d() run even when mapping a row throws, so a bad importance value
                // still releases the cursor and the query.
                cursor.close();
                this.query.d();
            }
        }
    }

    /**
     * Reverse of the name mapping in the insertion adapter; the match is exact and case-sensitive.
     * A null string throws NullPointerException at str.getClass(), an unknown one
     * IllegalArgumentException.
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
    final class GetAllCallable implements Callable<List<? extends TvNotification>> {
        final RoomSqlQuery query;

        public GetAllCallable(RoomSqlQuery roomSqlQuery) {
            this.query = roomSqlQuery;
        }

        @Override
        public final List<? extends TvNotification> call() throws Exception {
            Cursor cursor = RoomDbUtil.b(NotificationDaoImpl.this.database, this.query);
            try {
                int keyIndex = CursorUtils.a(cursor, "key");
                int packageNameIndex = CursorUtils.a(cursor, "packageName");
                int titleIndex = CursorUtils.a(cursor, "title");
                int textIndex = CursorUtils.a(cursor, "text");
                int isDismissibleIndex = CursorUtils.a(cursor, "isDismissible");
                int stickyIndex = CursorUtils.a(cursor, "sticky");
                int smallIconIndex = CursorUtils.a(cursor, "smallIcon");
                int importanceIndex = CursorUtils.a(cursor, "importance");
                int progressIndex = CursorUtils.a(cursor, "progress");
                int progressMaxIndex = CursorUtils.a(cursor, "progressMax");
                int hasContentIntentIndex = CursorUtils.a(cursor, "hasContentIntent");
                int contentIntentIndex = CursorUtils.a(cursor, "contentIntent");
                int bigPictureIndex = CursorUtils.a(cursor, "bigPicture");
                int contentButtonLabelIndex = CursorUtils.a(cursor, "contentButtonLabel");
                int dismissButtonLabelIndex = CursorUtils.a(cursor, "dismissButtonLabel");
                int tagIndex = CursorUtils.a(cursor, "tag");
                // Presized to the row count so adding each row needs no resizing.
                ArrayList<TvNotification> notifications = new ArrayList<>(cursor.getCount());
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
                    AppPendingIntent contentIntent = AppPendingIntentParser.parse(contentIntentBlob);
                    Bitmap bigPicture = BitmapDecoder.decodeBitmap(cursor.isNull(bigPictureIndex) ? null : cursor.getBlob(bigPictureIndex));
                    String contentButtonLabel = cursor.isNull(contentButtonLabelIndex) ? null : cursor.getString(contentButtonLabelIndex);
                    String dismissButtonLabel = cursor.isNull(dismissButtonLabelIndex) ? null : cursor.getString(dismissButtonLabelIndex);
                    String tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                    notifications.add(new TvNotification(key, packageName, title, text, isDismissible, sticky, smallIcon, importance, progress, progressMax, hasContentIntent, contentIntent, bigPicture, contentButtonLabel, dismissButtonLabel, tag));
                }
                return notifications;
            } finally {
                cursor.close();
                this.query.d();
            }
        }
    }

    @Override // unnamed.NotificationDao
    public final Object getByKey(String key, od0<? super TvNotification> continuation) {
        final RoomSqlQuery query = RoomSqlQuery.c(1, "SELECT * FROM notification WHERE `key` = ?");
        // A null key binds SQL NULL, and `key` = NULL is never true, so the lookup then finds
        // nothing.
        if (key == null) {
            query.N0(1);
        } else {
            query.w(1, key);
        }
        // Each call gets its own CancellationSignal.
        return androidx.room.b.b(this.database, new CancellationSignal(), new FindByKeyCallable(query), continuation);
    }

    @Override // unnamed.NotificationDao
    public final Object getAll(od0<? super List<? extends TvNotification>> continuation) {
        final RoomSqlQuery query = RoomSqlQuery.c(0, "SELECT * FROM notification");
        return androidx.room.b.b(this.database, new CancellationSignal(), new GetAllCallable(query), continuation);
    }

    @Override // unnamed.NotificationDao
    public final Object deleteByKey(final String key, od0<? super f15> continuation) {
        return androidx.room.b.c(this.database, new Callable<f15>() {
            @Override // java.util.concurrent.Callable
            public final f15 call() throws Exception {
                zm4 statement = NotificationDaoImpl.this.deleteStatement.a();
                String keyValue = key;
                if (keyValue == null) {
                    statement.N0(1);
                } else {
                    statement.w(1, keyValue);
                }
                // j() sits in a finally, so it follows every c(); n() is reached only when S()
                // returned normally. The outer finally hands the statement back through
                // c(statement) on every path, after j().
                try {
                    NotificationDaoImpl.this.database.c();
                    try {
                        statement.S();
                        NotificationDaoImpl.this.database.n();
                        return f15.a;
                    } finally {
                        NotificationDaoImpl.this.database.j();
                    }
                } finally {
                    NotificationDaoImpl.this.deleteStatement.c(statement);
                }
            }
        }, continuation);
    }

    @Override // unnamed.NotificationDao
    public final Object insert(final TvNotification tvNotification, od0<? super f15> continuation) {
        return androidx.room.b.c(this.database, new Callable<f15>() {
            @Override // java.util.concurrent.Callable
            public final f15 call() throws Exception {
                // j() follows every c(); n() is reached only when the insert returned without
                // throwing.
                NotificationDaoImpl.this.database.c();
                try {
                    NotificationDaoImpl.this.insertionAdapter.f(tvNotification);
                    NotificationDaoImpl.this.database.n();
                    return f15.a;
                } finally {
                    NotificationDaoImpl.this.database.j();
                }
            }
        }, continuation);
    }

    @Override // unnamed.NotificationDao
    public final f04 observeAll() {
        final RoomSqlQuery query = RoomSqlQuery.c(0, "SELECT * FROM notification");
        return androidx.room.b.a(this.database, new String[]{"notification"}, new NotificationQueryCallable(this, query));
    }
}
