package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertEquals;

import dk.torletro.mediaplayer.playerinfo.CommonPlaybackInfo;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Nielsen measurement, from the start: channel 1 on the remote plays the live channel, and the
 * Nielsen session starts with the channel and the program, with the sub-brand and station ids that
 * the channel's stream carries (the SDK stand-in logs each call).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerNielsenTest {
    private TvSession tv;

    @After
    public void tearDown() {
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void liveChannelStartsNielsenSession() throws Exception {
        tv = new TvSession();
        TvSignIn.startSignedIn(tv, "anna");

        tv.press("1");
        CommonPlaybackInfo live = PlayerLiveChannelTest.awaitReady(tv, PlayerLiveChannelTest.awaitPlayer(tv)).getCommonPlaybackInfo();

        JSONObject channel = new JSONObject(awaitCall("play "));
        assertEquals(live.getChannelName(), channel.getString("channelName"));
        JSONObject metadata = new JSONObject(awaitCall("loadMetadata "));
        assertEquals(live.getAssetId(), metadata.getString("assetid"));
        assertEquals(live.getAssetName(), metadata.getString("program"));
        assertEquals("c01", metadata.getString("subbrand"));
        assertEquals("2001", metadata.getString("stationId"));
        assertEquals("86400", metadata.getString("length"));
    }

    /** The argument of the SDK stand-in's first logged call that starts with the prefix. */
    private String awaitCall(String prefix) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NielsenAppSdk")) {
                if (item.msg.startsWith(prefix)) return item.msg.substring(prefix.length());
            }
            tv.settle(250);
        }
        throw new AssertionError("no Nielsen " + prefix.trim() + " call: " + ShadowLog.getLogsForTag("NielsenAppSdk") + "\n" + tv.describe());
    }
}
