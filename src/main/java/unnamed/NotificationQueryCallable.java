/*
 * Runs a Room query over stored TV notifications and turns each row into a TvNotification. Along
 * the way it decodes the icon and picture blobs into bitmaps, parses the stored content intent
 * bytes, and converts the importance text through the DAO. Column indices are looked up by name
 * once, before the row loop, so a missing column throws before any row is read. The cursor is
 * closed in finally whatever happens. The query is released only when this callable is finalized,
 * not after each call.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import dk.torletro.androidtv.notification.domain.Importance;
import dk.torletro.androidtv.notification.domain.TvNotification;
import dk.torletro.androidtv.notification.utils.AppPendingIntent;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NotificationQueryCallable implements Callable {
    public final NotificationDaoImpl dao;
    public final RoomSQLiteQuery query;
    public NotificationQueryCallable(NotificationDaoImpl notificationDaoImpl, RoomSQLiteQuery roomSqlQuery) {
        this.dao = notificationDaoImpl;
        this.query = roomSqlQuery;
    }

    @Override
    public final Object call() throws Exception {
        String key;
        String contentButtonLabel;
        String dismissButtonLabel;
        String tag;
        NotificationDaoImpl dao = this.dao;
        RoomDatabase db = dao.database;
        BitmapDecoder bitmapDecoder = dao.bitmapDecoder;
        // false tells Room not to copy the cursor into memory, and null means there is no
        // cancellation signal.
        Cursor cursor = DBUtil.query(db, this.query, false, null);
        try {
            int keyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int packageNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int textColumn = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int isDismissibleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isDismissible");
            int stickyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
            int smallIconColumn = CursorUtil.getColumnIndexOrThrow(cursor, "smallIcon");
            int importanceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "importance");
            int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int progressMaxColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progressMax");
            int hasContentIntentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hasContentIntent");
            int contentIntentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contentIntent");
            int bigPictureColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bigPicture");
            int contentButtonLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "contentButtonLabel");
            int dismissButtonLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dismissButtonLabel");
            int tagColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            int count = cursor.getCount();
            // The list is presized to the row count; an empty result gives an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(count);
            while (cursor.moveToNext()) {
                // Nullable text and blob columns are checked with isNull so SQL NULL maps to Java
                // null.
                if (cursor.isNull(keyColumn)) {
                    key = null;
                } else {
                    key = cursor.getString(keyColumn);
                }
                String packageName = cursor.isNull(packageNameColumn) ? null : cursor.getString(packageNameColumn);
                String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
                // Boolean columns are stored as integers, and any non-zero value reads as true;
                // these two and the progress columns are read without a null check.
                boolean isDismissible = cursor.getInt(isDismissibleColumn) != 0;
                boolean sticky = cursor.getInt(stickyColumn) != 0;
                byte[] smallIconBytes = cursor.isNull(smallIconColumn) ? null : cursor.getBlob(smallIconColumn);
                // getClass throws NullPointerException if the DAO has no decoder, even though the
                // decode call is static.
                bitmapDecoder.getClass();
                Bitmap smallIcon = BitmapDecoder.decodeBitmap(smallIconBytes);
                // Importance text is read without an isNull check and passed straight to the DAO's
                // converter.
                Importance importance = NotificationDaoImpl.toImportance(dao, cursor.getString(importanceColumn));
                int progress = cursor.getInt(progressColumn);
                int progressMax = cursor.getInt(progressMaxColumn);
                boolean hasContentIntent = cursor.getInt(hasContentIntentColumn) != 0;
                byte[] contentIntentBytes = cursor.isNull(contentIntentColumn) ? null : cursor.getBlob(contentIntentColumn);
                dao.pendingIntentParser.getClass();
                // The DAO's parser field is only checked for null; the parsing itself goes through
                // the static INSTANCE.
                AppPendingIntent contentIntent = AppPendingIntentParser.INSTANCE.parse(contentIntentBytes);
                byte[] bigPictureBytes = cursor.isNull(bigPictureColumn) ? null : cursor.getBlob(bigPictureColumn);
                Bitmap bigPicture = BitmapDecoder.decodeBitmap(bigPictureBytes);
                if (cursor.isNull(contentButtonLabelColumn)) {
                    contentButtonLabel = null;
                } else {
                    contentButtonLabel = cursor.getString(contentButtonLabelColumn);
                }
                if (cursor.isNull(dismissButtonLabelColumn)) {
                    dismissButtonLabel = null;
                } else {
                    dismissButtonLabel = cursor.getString(dismissButtonLabelColumn);
                }
                if (cursor.isNull(tagColumn)) {
                    tag = null;
                } else {
                    tag = cursor.getString(tagColumn);
                }
                // The arguments depend on position, and many of them are Strings, so swapping two
                // labels or texts would still compile.
                arrayList.add(new TvNotification(key, packageName, title, text, isDismissible, sticky, smallIcon, importance, progress, progressMax, hasContentIntent, contentIntent, bigPicture, contentButtonLabel, dismissButtonLabel, tag));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Releasing the query here ties its lifetime to garbage collection of this callable rather
        // than to any one call.
        this.query.release();
    }
}
