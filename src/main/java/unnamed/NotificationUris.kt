/*
 * Holds two parsed content URIs for a notifications provider, one for the notification list and
 * one for its count.
 */
package unnamed

import android.net.Uri

internal object NotificationUris {
  val CONTENT_URI: Uri =
    Uri.parse("content://com.android.tv.notifications.NotificationContentProvider/notifications")
  val NOTIFICATIONS_COUNT_URI: Uri =
    Uri.parse("content://com.android.tv.notifications.NotificationContentProvider/notifications/count")
}
