/*
 * Tunes channel 1, waits for the player to be ready and keeps the channel list event that the
 * player's view model holds. It then puts the backend into outage mode and pushes the process
 * lifecycle through stop and start. The test waits for the Settings2 fallback status to turn
 * enabled and expects the view model's channel list to be a different event object.
 */
package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import unnamed.Event;
import unnamed.Settings2;

/**
 * The player follows the fallback status: when an outage starts while a live channel plays, the
 * status the app polls (on coming back to the foreground) redraws the player's overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerFallbackStatusTest {
    private TvSession tv;

    @After
    public void tearDown() {
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void outageRedrawsTheOverlay() {
        tv = new TvSession();
        TvSignIn.startSignedIn(tv, "anna");

        tv.press("1");
        PlayerActivity activity = PlayerLiveChannelTest.awaitPlayer(tv);
        PlayerLiveChannelTest.awaitReady(tv, activity);
        PlayerViewModel model = new ViewModelProvider(activity).get(PlayerViewModel.class);
        Settings2 fallback = KoinJavaComponent.get(Settings2.class);
        assertFalse(fallback.getStatus().getEnabled());
        // Compared by identity below, so even an equal but newly posted event counts as a redraw.
        Event<?> before = model.getChannelList().getValue();

        tv.backend.backend().outage = true;
        // The process lifecycle is cast to its registry so the test can push the stop and start
        // events itself.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        long deadline = System.currentTimeMillis() + 10_000;
        while (!fallback.getStatus().getEnabled() && System.currentTimeMillis() < deadline) {
            tv.settle(250);
        }
        // A further settle after the status flips gives the player time to post the new channel
        // list.
        tv.settle(500);
        assertTrue("the fallback status was not polled", fallback.getStatus().getEnabled());
        assertNotSame("the overlay was not redrawn", before, model.getChannelList().getValue());
    }
}
