package dk.torletro.auth

import dk.torletro.ott.leanback.player.PlayerLiveChannelTest
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.startSignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The device-code sign-in from the start: the login notification's intent shows the code, the stand-in
 * approves it, and without a restart the app loads the user's data (startSignedIn waits for the user info
 * and home), so a channel number on the remote plays that channel.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceCodeLoginTest {
    @After
    fun tearDown() = GlobalContext.stopKoin()

    @Test
    fun afterTheTvCodeSignInAChannelNumberPlaysItsChannel() = TvSession().use { tv ->
        tv.startSignedIn("anna")
        tv.press("3")
        assertEquals("/media/livetv/3/manifest.mpd", PlayerLiveChannelTest.awaitStream(tv))
    }
}
