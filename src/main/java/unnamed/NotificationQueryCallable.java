package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;

import androidx.room.RoomDatabase;

import dk.torletro.androidtv.notification.domain.Importance;
import dk.torletro.androidtv.notification.domain.TvNotification;
import dk.torletro.androidtv.notification.utils.AppPendingIntent;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps each result row to a TvNotification. The query is released only in finalize, so call may
 * run it more than once before that.
 */
public final class NotificationQueryCallable implements Callable {
    public final NotificationDaoImpl dao;
    public final RoomSqlQuery query;
    public NotificationQueryCallable(NotificationDaoImpl notificationDaoImpl, RoomSqlQuery roomSqlQuery) {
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
        // The cursor is closed in the finally block, also when mapping a row throws.
        Cursor cursor = RoomDbUtil.query(db, this.query);
        try {
            int keyColumn = CursorUtils.columnIndexOf(cursor, "key");
            int packageNameColumn = CursorUtils.columnIndexOf(cursor, "packageName");
            int titleColumn = CursorUtils.columnIndexOf(cursor, "title");
            int textColumn = CursorUtils.columnIndexOf(cursor, "text");
            int isDismissibleColumn = CursorUtils.columnIndexOf(cursor, "isDismissible");
            int stickyColumn = CursorUtils.columnIndexOf(cursor, "sticky");
            int smallIconColumn = CursorUtils.columnIndexOf(cursor, "smallIcon");
            int importanceColumn = CursorUtils.columnIndexOf(cursor, "importance");
            int progressColumn = CursorUtils.columnIndexOf(cursor, "progress");
            int progressMaxColumn = CursorUtils.columnIndexOf(cursor, "progressMax");
            int hasContentIntentColumn = CursorUtils.columnIndexOf(cursor, "hasContentIntent");
            int contentIntentColumn = CursorUtils.columnIndexOf(cursor, "contentIntent");
            int bigPictureColumn = CursorUtils.columnIndexOf(cursor, "bigPicture");
            int contentButtonLabelColumn = CursorUtils.columnIndexOf(cursor, "contentButtonLabel");
            int dismissButtonLabelColumn = CursorUtils.columnIndexOf(cursor, "dismissButtonLabel");
            int tagColumn = CursorUtils.columnIndexOf(cursor, "tag");
            int count = cursor.getCount();
            // The row count only presizes the list; rows are still read until moveToNext fails.
            ArrayList arrayList = new ArrayList(count);
            while (cursor.moveToNext()) {
                // Nullable text and blob columns are checked first, so a SQL NULL becomes a Java
                // null.
                if (cursor.isNull(keyColumn)) {
                    key = null;
                } else {
                    key = cursor.getString(keyColumn);
                }
                String packageName = cursor.isNull(packageNameColumn) ? null : cursor.getString(packageNameColumn);
                String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
                // Any nonzero integer counts as true.
                boolean isDismissible = cursor.getInt(isDismissibleColumn) != 0;
                boolean sticky = cursor.getInt(stickyColumn) != 0;
                byte[] smallIconBytes = cursor.isNull(smallIconColumn) ? null : cursor.getBlob(smallIconColumn);
                bitmapDecoder.getClass();
                Bitmap smallIcon = BitmapDecoder.decodeBitmap(smallIconBytes);
                // Importance is read without a null check, unlike the text columns.
                Importance importance = NotificationDaoImpl.toImportance(dao, cursor.getString(importanceColumn));
                // Progress values are passed through unchecked, so progress may exceed
                // progressMax.
                int progress = cursor.getInt(progressColumn);
                int progressMax = cursor.getInt(progressMaxColumn);
                boolean hasContentIntent = cursor.getInt(hasContentIntentColumn) != 0;
                byte[] contentIntentBytes = cursor.isNull(contentIntentColumn) ? null : cursor.getBlob(contentIntentColumn);
                dao.pendingIntentParser.getClass();
                AppPendingIntent contentIntent = AppPendingIntentParser.parse(contentIntentBytes);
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
                arrayList.add(new TvNotification(key, packageName, title, text, isDismissible, sticky, smallIcon, importance, progress, progressMax, hasContentIntent, contentIntent, bigPicture, contentButtonLabel, dismissButtonLabel, tag));
            }
            // A query with no rows returns an empty list, never null.
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
