/*
 * Each test signs anna in on a TvSession and drives the TV with key presses until the synopsis
 * screen shows the wanted button, then presses it. The player's CommonPlaybackInfo then gives the
 * media type and the stream URL. PlayerLiveChannelTest's awaitPlayer and awaitReady wait for the
 * player, and each expected URL is built from the backend's URL plus the program or airing id. The
 * session is kept in a field so that tearDown closes whichever session a test opened. Koin is
 * stopped afterwards so the next test's application can start it again.
 */
package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dk.torletro.mediaplayer.playerinfo.MediaType;
import dk.torletro.mediaplayer.playerinfo.CommonPlaybackInfo;
import dk.torletro.ott.leanback.main.MainActivity;
import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity;
import dk.torletro.ott.leanback.tv.TvHome;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import dk.torletro.ott.leanback.tvguide.ProgramItemView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.backend.Data;

/**
 * Playback started from the details buttons, from the start (Anna signed in): Play on a past
 * program of the guide plays it from the archive, Start over on a program on air plays the
 * channel from the program's start, and Play on a recording of My recordings plays its nPVR stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ArchivePlaybackTest {
    private TvSession tv;

    @After
    public void tearDown() {
        // tv is still null if a test failed before creating its session.
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void pastProgramPlaysFromTheArchive() {
        start();
        // The guide is opened through the home rows' view model instead of by keys, and the
        // three-second settle lets it load before focus moves.
        TvHome.homeRows(tv).getViewModel().openProgramGuide((MainActivity) tv.foreground());
        tv.settle(3000);
        tv.press("DPAD_LEFT");
        // The focused item is read before OK, while the guide is still in front; its program id
        // forms the expected URL, for example id 42 gives the backend URL plus
        // /media/archive/42/manifest.mpd.
        ProgramItemView past = (ProgramItemView) tv.foreground().getWindow().getDecorView().findFocus();
        tv.press("OK");
        awaitDetails("Play");
        tv.press("OK");
        CommonPlaybackInfo info = PlayerLiveChannelTest.awaitReady(tv, PlayerLiveChannelTest.awaitPlayer(tv)).getCommonPlaybackInfo();
        assertEquals(MediaType.ARCHIVE, info.getAssetType());
        assertEquals(tv.backend.url() + "/media/archive/" + past.tableEntry.program.getId() + "/manifest.mpd", info.getStreamUrl());
    }

    @Test
    public void programOnAirStartsOver() {
        start();
        tv.press("BACK");
        tv.press("DPAD_RIGHT");
        tv.settle(2000);
        tv.press("DPAD_DOWN");
        tv.press("OK");
        awaitDetails("Start over");
        // Focus has to be on Start over before OK; tv.describe() is the failure message, so a
        // failing run shows the screen.
        assertTrue(tv.describe(), TvHome.pressUntilFocused(tv, "DPAD_RIGHT", "Start over", 2));
        tv.press("OK");
        CommonPlaybackInfo info = PlayerLiveChannelTest.awaitReady(tv, PlayerLiveChannelTest.awaitPlayer(tv)).getCommonPlaybackInfo();
        assertEquals(MediaType.START_OVER, info.getAssetType());
        assertTrue(info.toString(), info.getStartOver());
    }

    @Test
    public void recordingPlaysFromMyRecordings() {
        tv = new TvSession();
        TvSignIn.signIn(tv, "anna");
        Data data = tv.backend.backend().data;
        // now is in seconds, so now - 86_400 reaches back one day, and the first airing found in
        // that window is recorded.
        long now = System.currentTimeMillis() / 1000;
        Data.Airing airing = data.airings(1, now - 86_400, now).get(0);
        // The recording is added before the app starts, so My recordings already has it when the
        // screen loads.
        tv.backend.backend().addRecording(data.user("anna"), airing, 0);
        tv.start(TvSession.launcherIntent());
        tv.settle(3000);
        // The content sidebar's My recordings, as SidebarsTest opens it.
        tv.press("BACK");
        for (int i = 0; i < 4; i++) tv.press("DPAD_RIGHT");
        assertTrue(tv.describe(), TvHome.pressUntilFocused(tv, "DPAD_DOWN", "My recordings", 4));
        tv.press("OK");
        tv.settle(4000);
        // From the row headers into the recordings row.
        tv.press("DPAD_RIGHT");
        assertTrue(tv.describe(), tv.describe().contains("focused: TvRecordingCardView \"" + airing.program().title()));
        tv.press("OK");
        awaitDetails("Play");
        tv.press("OK");
        CommonPlaybackInfo info = PlayerLiveChannelTest.awaitReady(tv, PlayerLiveChannelTest.awaitPlayer(tv)).getCommonPlaybackInfo();
        assertEquals(MediaType.RECORDING, info.getAssetType());
        // For an airing with id 7, the expected URL is the backend URL plus
        // /npvr/v1/stream/R7/manifest.mpd.
        assertEquals(tv.backend.url() + "/npvr/v1/stream/R" + airing.id() + "/manifest.mpd", info.getStreamUrl());
    }

    /**
     * Signing in comes before the launcher intent, so the start reaches home; the four-second
     * settle gives the splash time to move on.
     */
    private void start() {
        tv = new TvSession();
        TvSignIn.signIn(tv, "anna");
        tv.start(TvSession.launcherIntent());
        tv.settle(4000);
    }

    private void awaitDetails(String button) {
        // Polls every 250 ms for up to 20 seconds until the synopsis activity is in front and
        // shows the button; when time runs out, the assertion's message is the screen's
        // description.
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline
                && !(tv.foreground() instanceof SynopsisHostActivity && tv.describe().contains(button))) {
            tv.settle(250);
        }
        assertTrue(tv.describe(), tv.describe().contains(button));
    }
}
