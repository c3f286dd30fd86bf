package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertEquals;

import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/** Zapping while watching: CH+ and CH- step through the user's channels, digits go to a channel by number. */
@RunWith(RobolectricTestRunner.class)
public class PlayerZapTest {
    private TvSession tv;

    @After
    public void tearDown() {
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void channelKeysAndNumbersZap() {
        tv = new TvSession();
        TvSignIn.startSignedIn(tv, "anna");

        tv.press("1");
        assertEquals("/media/livetv/1/manifest.mpd", PlayerLiveChannelTest.awaitStream(tv));
        tv.press("CHANNEL_UP");
        assertEquals("/media/livetv/2/manifest.mpd", PlayerLiveChannelTest.awaitStream(tv));
        tv.press("CHANNEL_DOWN");
        assertEquals("/media/livetv/1/manifest.mpd", PlayerLiveChannelTest.awaitStream(tv));
        // A typed number is taken once no further digit comes within a second.
        tv.press("5");
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline
                && !"/media/livetv/5/manifest.mpd".equals(PlayerLiveChannelTest.streamOf(tv))) {
            tv.settle(250);
        }
        assertEquals("/media/livetv/5/manifest.mpd", PlayerLiveChannelTest.awaitStream(tv));
    }
}
