/*
 * Tunes channel 2, waits for the player to be ready, then finds the PlayerControllerFragment
 * anywhere in the activity's fragment tree. Once the controls have a related rows adapter, the
 * test compares it with the view model's rows state. There must be more than one channel, one
 * adapter item per channel, and channel 2 at the loaded index.
 */
package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/**
 * The channels under the player: a live channel loads the user's channels (LoadRelatedChannelsUseCase)
 * into the controls' channel row, with the playing channel selected.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerRelatedChannelsTest {
    private TvSession tv;

    @After
    public void tearDown() {
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void liveChannelFillsTheChannelRow() {
        tv = new TvSession();
        TvSignIn.startSignedIn(tv, "anna");

        tv.press("2");
        PlayerActivity activity = PlayerLiveChannelTest.awaitPlayer(tv);
        PlayerLiveChannelTest.awaitReady(tv, activity);
        PlayerControllerFragment controls = find(activity.getSupportFragmentManager());
        assertNotNull(tv.describe(), controls);
        long deadline = System.currentTimeMillis() + 10_000;
        // getRelatedRowsAdapter is null until the channel row is set up, so it is polled for up to
        // ten seconds.
        while (controls.getRelatedRowsAdapter() == null && System.currentTimeMillis() < deadline) {
            tv.settle(250);
        }
        assertNotNull("no channel row under the player", controls.getRelatedRowsAdapter());

        PlayerViewModel model = new ViewModelProvider(activity).get(PlayerViewModel.class);
        // getContent unwraps the event. The cast fails if the rows state holds anything other than
        // a loaded channel list.
        ChannelListState.ChannelsLoaded loaded = (ChannelListState.ChannelsLoaded) model.getRowsState().getValue().getContent();
        assertTrue(loaded.getChannels().size() > 1);
        assertEquals(loaded.getChannels().size(), controls.getRelatedRowsAdapter().size());
        // getIndex is the selected position, and after pressing 2 the channel there must have id
        // 2.
        assertEquals(2, loaded.getChannels().get(loaded.getIndex()).getChannelId());
    }

    /**
     * Depth-first over fragments and their children. Returns the first controller found, or null.
     */
    private static PlayerControllerFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof PlayerControllerFragment) return (PlayerControllerFragment) fragment;
            PlayerControllerFragment inner = find(fragment.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
