/*
 * Routes notification events and user actions, and shows custom toasts for visible notifications.
 * Custom events get an id from the repository before they are published. Dismiss and open requests
 * take a local path when system notifications are not supported: cancel by id, or send the stored
 * content intent. Otherwise they send a broadcast with the notification key. The toast collector
 * runs on the main dispatcher and shows qualifying notifications one at a time.
 */
package dk.torletro.androidtv.notification

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import dk.soltanex.coroutine.SingleRunningScope
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.notification.domain.Importance
import dk.torletro.androidtv.notification.domain.TvNotification
import dk.torletro.androidtv.notification.utils.AppPendingIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import unnamed.AppNotification
import unnamed.FeatureFlags
import unnamed.NotificationManager
import unnamed.NotificationPublisher
import unnamed.NotificationSource
import unnamed.createDotDrawable
import unnamed.resolveIntAttribute

class NotificationManagerImpl(
    private val context: Context,
    private val capabilities: FeatureFlags,
    private val repository: NotificationSource,
    private val actions: NotificationPublisher
) : NotificationManager {

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the others in this scope.
     */
    private val scope: SingleRunningScope = SingleRunningScope(
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    )

    override suspend fun dispatchEvent(event: AppNotification) {
        if (event is AppNotification.CustomNotification) {
            // The id is assigned before publishing, so the publisher sees it.
            event.code = repository.nextNotificationId()
        }
        actions.publish(event)
    }

    override suspend fun dismissNotification(key: String) {

        if (!capabilities.supportsSystemNotifications()) {
            // In this path the key must be a decimal integer string, or toInt throws
            // NumberFormatException.
            removeNotification(
                id = key.toInt()
            )
            return
        }

        Intent("com.android.tv.action.DISMISS_NOTIFICATION").apply {
            setPackage("com.google.android.tvrecommendations")
            putExtra("sbn_key", key)
        }.also {
            context.sendBroadcast(it)
        }
    }

    override suspend fun openNotification(key: String) {
        if (!capabilities.supportsSystemNotifications()) {
            val notification = repository.getNotification(key)
            // If the repository has no such notification, or it has no content intent, nothing
            // happens.
            notification?.contentIntent?.also {
                AppPendingIntent.CREATOR.toPendingIntent(context, it).send()
            }
            return
        }
        Intent("com.android.tv.action.OPEN_NOTIFICATION").apply {
            setPackage("com.google.android.tvrecommendations")
            putExtra("sbn_key", key)
        }.also {
            context.sendBroadcast(it)
        }
    }

    override fun collectToastFlow(inForeground: Boolean) {
        scope.launchKeyed("ToastNotification") {
            // collect handles emissions one after another, so the delays block later lists. For
            // example, three qualifying notifications take about 13.5 seconds before the next list
            // is read.
            repository.visibleNotifications.collect { list ->
                list.forEach { notification ->
                    // Only show toasts if importance is above default
                    // OR if app is running in the foreground
                    if (notification.importance.value > Importance.DEFAULT.value || inForeground) {
                        // Notifications with this reserved key get no toast
                        if ((-1073741826).toString() != notification.key) {
                            context.showToast(notification)
                        }
                        // The notification is marked as shown even when its toast is skipped.
                        repository.toastShown(notification.key)

                        // Delay showing next toast for 4.5 seconds
                        delay(4500)
                    }
                }
            }
        }
    }

    override suspend fun removeNotification(id: Int) {
        actions.cancel(id)
    }

    /**
     * Shows a toast for the given notification
     * @receiver Context that triggers the toast
     */
    private fun Context.showToast(notification: TvNotification) {
        // The themed wrapper makes the inflated layout use the toast style, and inflating with a
        // null root leaves it unattached.
        val context = ContextThemeWrapper(this, R.style.SmartTvCustomToast)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_smarttv_custom_toast, null, false)

        view.findViewById<TextView>(R.id.messageTextView).also {
            it.text = notification.title
        }

        view.findViewById<ImageView>(R.id.badgeImageView).also {
            it.isVisible = true
            it.setImageDrawable(
                    createDotDrawable(
                            context = it.context,
                            importance = notification.importance,
                            isFilled = true
                    )
            )
        }

        view.findViewById<ImageView>(R.id.iconImageView).also {
            it.isVisible = true
            // The small icon is tinted with the surfaceSecondary colour.
            it.setColorFilter(
                    resolveIntAttribute(R.attr.surfaceSecondary, it.context)
            )

            it.setImageBitmap(notification.smallIcon)
        }

        // The toast is created with the application context and shows at the top end for the long
        // duration.
        Toast(applicationContext).also {
            it.view = view
            it.setGravity(Gravity.END or Gravity.TOP, 0, 0)
            it.duration = Toast.LENGTH_LONG
            it.show()
        }
    }
}
