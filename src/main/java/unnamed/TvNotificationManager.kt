/*
 * Posts and cancels notifications through NotificationManagerCompat. On API 26 and later,
 * construction creates one channel per Importance value. Each channel's id comes from
 * getImportanceName and its importance level from importance.value. publish derives the channel id
 * the same way, so each notification lands in the channel for its importance. It sets title, text,
 * icon, optional content intent, ongoing state and group, and attaches a TV extras bundle. It then
 * posts under the notification's code, which cancel later matches by id.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import dk.torletro.androidtv.notification.domain.Importance
import dk.torletro.androidtv.notification.utils.AppPendingIntent

class TvNotificationManager(
    val context: Context,
) : NotificationPublisher {
    val notifier = NotificationManagerCompat.from(context)

    init {
        // Notification channels only exist from Android O. On older versions the builder ignores
        // the channel id, so no setup is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Importance.values().forEach { importance ->
                val channel = NotificationChannelCompat.Builder(importance.getImportanceName(), importance.value)
                    .setName("${importance.getImportanceName()} level notification")
                    .build()
                notifier.createNotificationChannel(channel)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun publish(notification: AppNotification) {
        // A null importance throws NullPointerException here, before anything is posted.
        val channelId = notification.importance!!.getImportanceName()
        notifier.notify(notification.code,
            NotificationCompat.Builder(context, channelId).apply {
                setContentTitle(notification.title)
                setContentText(notification.text)
                setSmallIcon(notification.smallIcon)
                setContentIntent(notification.contentIntent?.let { AppPendingIntent.toPendingIntent(context, it) })

                // Notifications that are not dismissible are marked ongoing, so the user cannot
                // swipe them away.
                setOngoing(!notification.dismissible)
                // Notifications with the same id share one group key, its decimal text.
                setGroup(notification.id.toString())
                setSortKey("0")

                // Android TV specific notification extras
                val bundle = Bundle().apply {
                    putInt("flags", 1)
                    putString("channel_id", null)
                    putBoolean("suppressShowOverApps", false)
                }
                extras.putBundle("android.tv.EXTENSIONS", bundle)
            }.build())
    }

    override suspend fun cancel(id: Int) {
        // The tag is null, matching publish, which posts without a tag. The id must be the code
        // passed to notify for the notification to be removed.
        notifier.cancel(null, id)
    }

    companion object {
        /**
         * Channel id used for notifications of the given importance.
         */
        @JvmStatic
        fun Importance.getImportanceName(): String = when (this) {
            Importance.NONE -> "none"
            Importance.LOW -> "low"
            Importance.DEFAULT -> "default"
            Importance.HIGH -> "high"
            // The when has no else branch, so every Importance value must be mapped here for this
            // to compile. CRITICAL uses the "max" channel id.
            Importance.CRITICAL -> "max"
        }
    }
}
