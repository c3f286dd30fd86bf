/*
 * Signs in, launches the app and waits six seconds for browsing to load before pressing the digit
 * key; the player must be in the foreground three seconds later.
 */
package dk.torletro.androidtv.rcu

import dk.torletro.ott.leanback.player.PlayerActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** From the app's start, signed in: a digit typed on the remote while browsing tunes that channel. */
@RunWith(RobolectricTestRunner::class)
class RemoteDigitsTest {
    /**
     * Held in a field so tearDown can close the session even when an assertion fails.
     */
    private var tv: TvSession? = null

    @After
    fun tearDown() {
        tv?.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun typedChannelNumberOpensThePlayer() {
        val tv = TvSession().also { tv = it }
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(6000)
        tv.press("2")
        tv.settle(3000)
        assertTrue(tv.describe(), tv.foreground() is PlayerActivity)
    }
}
