/*
 * Reads notifications from the content provider at NotificationUris.CONTENT_URI as a list or as a
 * flow. The flow re-runs getNotifications after one forced start and on each signal from observing
 * that URI; each run queries on the IO dispatcher and converts rows through
 * TvNotification.Factory.
 */
package dk.torletro.androidtv.notification.datasource.streamer

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import dk.soltanex.coroutine.observeAsFlow
import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import unnamed.CrashReporter
import unnamed.NotificationRepositoryContract
import unnamed.NotificationUris

/**
 * The datasource is used on the streaming device.
 * we pull the data from the Launcher by extracting it with a cursor
 * from the [NotificationUris.CONTENT_URI]
 *
 */
class LauncherNotificationDataSource(private val context: Context) : NotificationRepositoryContract {

    private val notificationFlow = context.contentResolver.observeAsFlow(NotificationUris.CONTENT_URI)
        .onStart { emit(Unit) }
        .map { getNotifications() }

    override val notifications: Flow<List<TvNotification>>
        get() = notificationFlow

    override suspend fun getNotification(notificationKey: String): TvNotification? {
        return null
    }

    override suspend fun dismiss(TvNotification: TvNotification) {
    }

    override suspend fun dismissByKey(key: String) {
    }

    override suspend fun getNotifications(): List<TvNotification> = withContext(Dispatchers.IO) {
        val list = mutableListOf<TvNotification>()
        // Without this permission no query is made and an empty list is returned.
        if (context.checkSelfPermission("android.permission.ACCESS_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            val notificationCursor: Cursor? =
                context.applicationContext.contentResolver.query(
                    NotificationUris.CONTENT_URI,
                    TvNotification.COLUMNS,
                    null,
                    null,
                    null
                )

            // use closes the cursor even on error; a null or empty cursor gives an empty list.
            notificationCursor?.use {
                if (notificationCursor.moveToFirst()) {
                    do {
                        try {
                            // A row that fails conversion is reported and skipped; the other rows
                            // are kept.
                            list.add(TvNotification.Factory.fromCursor(notificationCursor, context))
                        } catch (e: Throwable) {
                            CrashReporter.d(Exception("TvNotification retrieval error: $e", e))
                        }
                    } while (notificationCursor.moveToNext())
                }
            }
        }
        return@withContext list
    }
}
