/*
 * Plays movie m1001 from its deep link and lets it run four seconds after ready, then presses
 * BACK. It polls anna's movie bookmarks on the backend until one for m1001 appears or 20 seconds
 * pass. That bookmark must hold a position above zero seconds.
 */
package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.Backend;

/**
 * Watch progress, from the start: a movie from its deep link plays for a while, the user leaves the
 * player with BACK, and the backend has the movie's bookmark at the position reached.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerBookmarkTest {
    private TvSession tv;

    @After
    public void tearDown() {
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void progressIsSavedOnLeaving() {
        tv = new TvSession();
        TvSignIn.startSignedIn(tv, "anna");
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("torletro://play/film/m1001")));
        PlayerLiveChannelTest.awaitReady(tv, (PlayerActivity) tv.foreground());
        // Playback time after ready, so the reached position is above zero.
        tv.settle(4000);

        tv.press("BACK");
        Backend backend = tv.backend.backend();
        long deadline = System.currentTimeMillis() + 20_000;
        Backend.Bookmark saved = null;
        while (saved == null && System.currentTimeMillis() < deadline) {
            // Reads the backend's store directly with anna's password, so the check doesn't go
            // through the app.
            List<Backend.Bookmark> movies = backend.bookmarks(backend.checkPassword("anna", "anna123"), "movie");
            saved = movies.stream().filter(b -> b.id().equals("m1001")).findFirst().orElse(null);
            if (saved == null) tv.settle(250);
        }
        assertTrue("no bookmark for m1001\n" + tv.describe(), saved != null);
        assertTrue("bookmark at " + saved.seconds() + " s", saved.seconds() > 0);
    }
}
