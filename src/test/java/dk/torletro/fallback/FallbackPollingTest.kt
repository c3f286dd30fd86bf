package dk.torletro.fallback

import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import unnamed.NotificationDataSource

/**
 * Fallback mode: once the app is in the foreground, the fallback repository polls status.json on
 * the stand-in, and an outage reaches the main screen's fallback notification source.
 */
@RunWith(RobolectricTestRunner::class)
class FallbackPollingTest {
    private val server = BackendServer.start(0)

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
        System.clearProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun anOutageReachesTheFallbackNotificationSource() {
        System.setProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY, server.url())
        server.backend().outage = true
        val source = GlobalContext.get().get<NotificationDataSource>()
        assertFalse(source.current().enabled)

        // What the manifest's InitializationProvider does on a device (Robolectric starts no providers).
        Robolectric.buildContentProvider(InitializationProvider::class.java).create("dk.torletro.ott.leanback.androidx-startup")
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val status = runBlocking { withTimeout(20_000) { source.notificationFlow.first { it?.enabled == true } } }
        assertEquals("Reduced service", status!!.title)
        assertEquals(status, source.current())
    }
}
