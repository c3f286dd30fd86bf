package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.Player;
import dk.soltanex.asset.model.data.AssetType;
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController;
import dk.torletro.mediaplayer.playerinfo.MediaType;
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

/**
 * Watching, from the start: channel 1 on the remote opens the live channel in the player with the
 * stand-in's fast-zapping stream, and the film deep link plays the movie's stream; both reach the
 * player's ready state.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLiveChannelTest {
    private TvSession tv;

    @After
    public void tearDown() {
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void liveChannelAndMoviePlay() {
        tv = new TvSession();
        // Opened again, signed in: the start loads the user's data and channels.
        TvSignIn.startSignedIn(tv, "anna");

        tv.press("1");
        NativePlayerPlaybackInfo live = awaitReady(tv, awaitPlayer(tv));
        assertEquals(MediaType.LIVE_TV, live.getCommonPlaybackInfo().getAssetType());
        assertEquals(tv.backend.url() + "/media/livetv/1/manifest.mpd", live.getCommonPlaybackInfo().getStreamUrl());

        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("torletro://play/film/m1001")));
        assertTrue(tv.describe(), tv.foreground() instanceof PlayerActivity);
        NativePlayerPlaybackInfo movie = awaitReady(tv, (PlayerActivity) tv.foreground());
        assertEquals(MediaType.MOVIE, movie.getCommonPlaybackInfo().getAssetType());
        assertEquals(tv.backend.url() + "/media/movie/m1001/manifest.mpd", movie.getCommonPlaybackInfo().getStreamUrl());
    }

    @Test
    public void newIntentToTheRunningPlayerPlaysItsContent() {
        tv = new TvSession();
        TvSignIn.startSignedIn(tv, "anna");

        tv.press("1");
        PlayerActivity player = awaitPlayer(tv);
        awaitReady(tv, player);
        // The player is singleTask: another start for it reaches the running player as a new intent.
        player.onNewIntent(PlayerActivity.Launcher.createIntent(player, "m1001", AssetType.SUBSCRIPTION_MOVIE_ASSET));
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline && !"/media/movie/m1001/manifest.mpd".equals(streamOf(tv))) {
            tv.settle(250);
        }
        assertEquals("/media/movie/m1001/manifest.mpd", awaitStream(tv));
    }

    /** The stream (its path on the stand-in) that the foreground player's view model hands over, or null. */
    static String streamOf(TvSession tv) {
        if (!(tv.foreground() instanceof PlayerActivity)) return null;
        PlayerState state = new ViewModelProvider((PlayerActivity) tv.foreground()).get(PlayerViewModel.class).getPlayerState().getValue();
        NativePlayerPlaybackInfo info = state instanceof PlayerState.Ready ? ((PlayerState.Ready) state).getPlaybackInfo()
                : state instanceof PlayerState.LiveZapping ? ((PlayerState.LiveZapping) state).getPlaybackInfo() : null;
        return info == null ? null : info.getCommonPlaybackInfo().getStreamUrl().substring(tv.backend.url().length());
    }

    /** The stream (its path on the stand-in) that the player in the foreground is ready to play. */
    public static String awaitStream(TvSession tv) {
        NativePlayerPlaybackInfo info = awaitReady(tv, awaitPlayer(tv));
        return info.getCommonPlaybackInfo().getStreamUrl().substring(tv.backend.url().length());
    }

    /** Waits for the player in the foreground: typed digits open it once no further digit comes for a second. */
    static PlayerActivity awaitPlayer(TvSession tv) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!(tv.foreground() instanceof PlayerActivity) && System.currentTimeMillis() < deadline) {
            tv.settle(250);
        }
        assertTrue(tv.describe(), tv.foreground() instanceof PlayerActivity);
        return (PlayerActivity) tv.foreground();
    }

    /** Waits until the view model hands a stream to the player and the player is ready to play it. */
    static NativePlayerPlaybackInfo awaitReady(TvSession tv, PlayerActivity activity) {
        PlayerViewModel model = new ViewModelProvider(activity).get(PlayerViewModel.class);
        ExoPlayerController controller = KoinJavaComponent.get(ExoPlayerController.class);
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            PlayerState state = model.getPlayerState().getValue();
            NativePlayerPlaybackInfo info = state instanceof PlayerState.Ready ? ((PlayerState.Ready) state).getPlaybackInfo()
                    : state instanceof PlayerState.LiveZapping ? ((PlayerState.LiveZapping) state).getPlaybackInfo() : null;
            int playback = controller.getCore().getPlayer().getPlaybackState();
            // Ready, or already through the stand-in's ten seconds of media.
            if (info != null && (playback == Player.STATE_READY || playback == Player.STATE_ENDED)) {
                return info;
            }
            tv.settle(250);
        }
        throw new AssertionError("the player did not get ready: " + model.getPlayerState().getValue()
                + ", player state " + controller.getCore().getPlayer().getPlaybackState()
                + ", error " + controller.getErrorsLogger().getLatestPlayerError()
                + ", message " + (model.getErrors().getValue() == null ? null : model.getErrors().getValue().getContent())
                + "\n" + tv.describe());
    }
}
