/*
 * Builds a notification value from one database cursor row. fromCursor reads every column by
 * position in the order COLUMNS lists them, so a query must project exactly COLUMNS for the
 * positions to match. It turns the stored icon parcel and picture bytes into bitmaps and the
 * stored number into an Importance.
 */
package dk.torletro.androidtv.notification.domain

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Parcel
import androidx.core.graphics.drawable.toBitmap
import dk.torletro.androidtv.notification.utils.AppPendingIntent

data class TvNotification(
    val key: String,
    val packageName: String,
    val title: String,
    val text: String,
    val isDismissible: Boolean,
    val sticky: Boolean,
    val smallIcon: Bitmap?,
    val importance: Importance,
    val progress: Int,
    val progressMax: Int,
    val hasContentIntent: Boolean,
    val contentIntent: AppPendingIntent?,
    val bigPicture: Bitmap?,
    val contentButtonLabel: String,
    val dismissButtonLabel: String,
    val tag: String?
) {

    object Factory {
        fun fromCursor(
            cursor: Cursor,
            context: Context
        ): TvNotification {
            // Every column is read at an offset from this base, and the offsets follow COLUMNS:
            // for example, +6 is small_icon, the seventh entry.
            val cursorIndex = 0

            val key = cursor.getString(cursorIndex/* sbn_key */)
            val packageName = cursor.getString(cursorIndex + 1/* package_name */)
            val title = cursor.getString(cursorIndex + 2/* title */)
            val text = cursor.getString(cursorIndex + 3/* text */)
            // Any non-zero integer counts as true, so a stored 2 gives true just as 1 does.
            val dismissible = 0 != cursor.getInt(cursorIndex + 4/* dismissible */)
            val ongoing = 0 != cursor.getInt(cursorIndex + 5/* ongoing */)
            // The small icon is stored as a marshalled Icon parcel
            val smallIconBytes = cursor.getBlob(cursorIndex + 6/* small_icon */)!!
            // The blob must be present or !! throws. After unmarshalling, the parcel is rewound to
            // position 0 so reading starts at the first byte, and it is recycled in finally even
            // when reading throws.
            val p = Parcel.obtain()
            val icon: Icon? = try {
                p.unmarshall(smallIconBytes, 0, smallIconBytes.size)
                p.setDataPosition(0)
                p.readParcelable(Icon::class.java.classLoader)
            } finally {
                p.recycle()
            }

            // A null icon leaves smallIcon null instead of failing the row.
            val smallIcon = icon?.loadDrawable(context)?.toBitmap()

            // Numbers with no matching entry fall back to DEFAULT: a stored 1 matches none of 0,
            // 2, 3, 4 or 5 and yields DEFAULT, while 4 yields HIGH.
            val importance = cursor.getInt(cursorIndex + 7/* channel */)
                .let { imp2 ->
                    Importance.values()
                        .firstOrNull { it.value == imp2 }
                        ?: Importance.DEFAULT
                }
            val progress = cursor.getInt(cursorIndex + 8/* progress */)
            val progressMax = cursor.getInt(cursorIndex + 9/* progress_max */)
            val hasContentIntent =
                (cursor.getInt(cursorIndex + 10/* has_content_intent */) != 0)

            // No intent is read from the row, so contentIntent is null here while hasContentIntent
            // still reflects its column.
            val contentIntent: AppPendingIntent? = null

            // A null blob gives a null picture, and decodeByteArray also returns null for bytes it
            // cannot decode.
            val bigPicture = cursor.getBlob(cursorIndex + 11/* big_picture */)?.let {
                BitmapFactory.decodeByteArray(it, 0, it.size)
            }
            val contentButtonLabel = cursor.getString(cursorIndex + 12/* content_button_label */)
            val dismissButtonLabel = cursor.getString(cursorIndex + 13/* dismiss_button_label */)
            val tag = cursor.getString(cursorIndex + 14/* tag */)

            // Key, package name, title, text and both button labels must be non-null or !! throws;
            // only tag may stay null.
            return TvNotification(
                key!!,
                packageName!!,
                title!!,
                text!!,
                dismissible,
                ongoing,
                smallIcon,
                importance,
                progress,
                progressMax,
                hasContentIntent,
                contentIntent,
                bigPicture,
                contentButtonLabel!!,
                dismissButtonLabel!!,
                tag
            )
        }
    }

    companion object {
        @JvmField
        val COLUMNS = arrayOf(
            "sbn_key",
            "package_name",
            "title",
            "text",
            "dismissible",
            "ongoing",
            "small_icon",
            "channel",
            "progress",
            "progress_max",
            "has_content_intent",
            "big_picture",
            "content_button_label",
            "dismiss_button_label",
            "tag"
        )
    }
}
