package dk.torletro.ott.leanback.configchange

import android.os.Looper
import dk.soltanex.epg.api.torletro.R
import dk.torletro.auth.login.LoginMethod
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.channelshop.ChannelShopUpdatingSubscriptionActivity
import dk.torletro.ott.leanback.tv.TvSession
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.TokenProvider
import unnamed.TokenSource

/**
 * New channel rights: a signed-in start polls getprivileges (PrivilegesPollingLifecycleCallbacks →
 * ConfigurationChangeManager keeps the hash); the operator then grants bo a channel, and the
 * channel shop's "updating subscription" screen's periodic check finds the changed privileges and
 * the user summary, and shows the "new channels are ready" toast.
 */
@RunWith(RobolectricTestRunner::class)
class NewChannelRightsTest {

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    @Test
    fun grantedChannelIsAnnouncedByTheToast() {
        TvSession().use { tv ->
            val koin = GlobalContext.get()
            tv.backend.backend().setDeviceAutoApprove("bo", 1)
            runBlocking {
                koin.get<TokenSource>().refreshToken(koin.get<TokenProvider>(LoginMethod.LIMITED_INPUT))
                koin.get<OdpClient>().getUserInfo()
            }
            val main = tv.start(TvSession.launcherIntent())

            tv.backend.backend().data.user("bo").allowedChannels().add(4)
            ChannelShopUpdatingSubscriptionActivity.startChannelShopUpdatingSubscriptionActivity(main)
            tv.settle(500)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
            tv.settle(3000)

            assertEquals(
                RuntimeEnvironment.getApplication().getString(R.string.new_channels_are_ready),
                ShadowToast.getTextOfLatestToast()
            )
        }
    }
}
