/*
 * Gets the system NotificationManager from the context's notification service.
 */
package dk.torletro.ott.leanback.extensions

import android.app.NotificationManager
import android.content.Context

fun getNotificationManager(context: Context): NotificationManager {
    return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
