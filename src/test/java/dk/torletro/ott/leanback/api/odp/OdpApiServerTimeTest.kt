package dk.torletro.ott.leanback.api.odp

import android.app.Application
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import stubs.backend.BackendServer

/**
 * The legacy OdpApi singleton against the backend stand-in: its GET /rest/system/servertime goes
 * through the base OkHttp client to the stand-in, and once TimeKeeper is set from the answer,
 * OdpApi's static server time follows that clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OdpApiServerTimeTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        // TimeKeeper is process-wide: a 0 server time turns it back to the device clock and makes
        // the next set() skip its comparison with this one.
        TimeKeeper.set(0L)
        System.clearProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun serverTimeFollowsTheStandIn() {
        val odpApi = OdpApi.getInstance(RuntimeEnvironment.getApplication())
        val response = runBlocking { odpApi.getServerTime() }
        assertTrue(response.isSuccessful)
        val serverMillis = response.body()!!.timeMillis
        assertTrue(serverMillis > 0)

        // TimeKeeper refuses server time in the first second after boot.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        TimeKeeper.set(serverMillis)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))

        assertEquals(serverMillis + 5000, OdpApi.getServerTime())
        assertEquals(serverMillis + 5000, OdpApi.serverTime)
    }
}
