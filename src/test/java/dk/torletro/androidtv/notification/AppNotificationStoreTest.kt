package dk.torletro.androidtv.notification

import dk.torletro.androidtv.notification.datasource.app.NotificationDatabase
import dk.torletro.androidtv.notification.domain.Importance
import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import unnamed.NotificationPublisher
import unnamed.NotificationSource

/**
 * On a TV that is not the operator's streamer the banners come from the app's own notification
 * store (NotificationDatabase): a stored notification reaches the banner list, and cancelling it
 * through the notification publisher takes it out of the store.
 */
@RunWith(RobolectricTestRunner::class)
class AppNotificationStoreTest {

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
    }

    @Test
    fun aStoredNotificationIsShownAndCancellingItRemovesIt() = runBlocking {
        val koin = GlobalContext.get()
        val notification = TvNotification(
            "42", "dk.torletro.ott.leanback", "Welcome", "Your TV is ready", true, false, null,
            Importance.HIGH, 0, 0, false, null, null, "Open", "Dismiss", null,
        )
        koin.get<NotificationDatabase>().notificationDao().insert(notification)

        val source = koin.get<NotificationSource>()
        val banners = withTimeout(20_000) { source.visibleNotifications.first { it.isNotEmpty() } }
        assertEquals(listOf("Welcome"), banners.map { it.title })
        assertEquals("Your TV is ready", source.getNotification("42")?.text)

        koin.get<NotificationPublisher>().cancel(42)
        assertNull(source.getNotification("42"))
    }
}
