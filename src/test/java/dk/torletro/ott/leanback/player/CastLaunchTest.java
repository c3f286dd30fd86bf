/*
 * Drives a signed-in TV session through the two intents of a cast start. First the launch intent
 * is handed as a new intent to the activity already in the foreground. Then a LOAD intent carrying
 * a serialized MediaLoadRequestData is started. The test expects the player in front and waits
 * with PlayerLiveChannelTest.awaitReady until it is ready on the movie's manifest. The teardown
 * closes the session and stops the global Koin context so each test builds its own.
 */
package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo;
import dk.torletro.ott.leanback.main.MainActivity;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/**
 * Casting to the TV as the Cast framework does it: the LAUNCH intent reaches the running
 * MainActivity (the receiver starts), then the sender's load request (LOAD, ChromecastData as the
 * media's custom data) opens PlayerActivity, which plays the asked movie.
 */
@RunWith(RobolectricTestRunner.class)
public class CastLaunchTest {
    private TvSession tv;

    @After
    public void tearDown() {
        // The session is null if the test failed before creating it, but Koin is stopped either
        // way.
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void castLaunchPlaysTheAskedMovie() throws Exception {
        tv = new TvSession();
        TvSignIn.startSignedIn(tv, "anna");

        Activity main = tv.foreground();
        Intent launch = new Intent(MainActivity.LAUNCH_ACTION).setPackage(main.getPackageName());
        // Confirms that the package resolves LAUNCH_ACTION to MainActivity before delivering it.
        // If nothing resolves, resolveActivity returns null and the line throws.
        assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        // Delivered to the running activity rather than started, as happens when the activity is
        // already on top; settle then lets the app handle it.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, launch);
        tv.settle(500);

        // The same asset id m1001 is both the MediaInfo content id and the assetId in the custom
        // data, and the final assert expects it in the manifest path.
        JSONObject chromecastData = new JSONObject().put("assetId", "m1001").put("playType", "MOVIE").put("deviceOS", "Android");
        MediaLoadRequestData load = new MediaLoadRequestData.Builder()
                .setMediaInfo(new MediaInfo.Builder("m1001").setCustomData(chromecastData).build()).build();
        // The load request travels as its JSON string under the loadRequestData extra.
        tv.start(new Intent("com.google.android.gms.cast.tv.action.LOAD").setPackage(main.getPackageName())
                .putExtra("loadRequestData", load.toJson().toString()));
        assertTrue(tv.describe(), tv.foreground() instanceof PlayerActivity);
        NativePlayerPlaybackInfo movie = PlayerLiveChannelTest.awaitReady(tv, (PlayerActivity) tv.foreground());
        assertEquals(tv.backend.url() + "/media/movie/m1001/manifest.mpd", movie.getCommonPlaybackInfo().getStreamUrl());
    }
}
