package unnamed

/**
 * Shows and takes away the app's own notifications (AppNotification), and shows their toasts.
 */
interface NotificationManager {
    /** Publishes the notification; its code is the id it can be removed by. */
    suspend fun dispatchEvent(event: AppNotification)

    suspend fun dismissNotification(key: String)

    suspend fun openNotification(key: String)

    /**
     * Starts showing the toasts of new notifications; only important ones unless the app is in
     * the foreground.
     */
    fun collectToastFlow(inForeground: Boolean)

    suspend fun removeNotification(id: Int)
}
