package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Choosing tracks while a movie plays, from the start: OK brings up the controls, the Audio button
 * opens the audio step and English is chosen; the Subtitles button opens the subtitle step and
 * English subtitles are chosen. The player plays what was chosen. BACK closes a step, then the
 * controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayerTracksTest {
    private TvSession tv;

    @After
    public void tearDown() {
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void chooseAudioAndSubtitles() {
        tv = new TvSession();
        TvSignIn.startSignedIn(tv, "anna");
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("torletro://play/film/m1001")));
        PlayerLiveChannelTest.awaitReady(tv, (PlayerActivity) tv.foreground());
        ExoPlayerController player = KoinJavaComponent.get(ExoPlayerController.class);
        DefaultTrackSelector selector = player.getCore().getTrackSelector();

        tv.press("OK");
        await(() -> "Audio".equals(focusLabel()));
        tv.press("OK");
        await(() -> tv.describe().contains("AudioTracksFragment"));
        // Danish is the preferred audio and comes first; English is below it.
        tv.press("DPAD_DOWN");
        await(() -> "English".equals(focusLabel()));
        tv.press("OK");
        await(() -> !selector.getParameters().preferredAudioLanguages.isEmpty()
                && "en".equals(selector.getParameters().preferredAudioLanguages.get(0)));

        await(() -> !tv.describe().contains("AudioTracksFragment"));
        tv.press("DPAD_RIGHT");
        await(() -> "Subtitles".equals(focusLabel()));
        tv.press("OK");
        await(() -> tv.describe().contains("SubtitleTracksFragment"));
        tv.press("DPAD_DOWN");
        await(() -> "English".equals(focusLabel()));
        tv.press("OK");
        // The English subtitles (the second text track) are played.
        await(() -> "en".equals(playingText()));
        assertTrue(tv.describe(), !tv.describe().contains("SubtitleTracksFragment"));
        assertEquals("en", selector.getParameters().preferredAudioLanguages.get(0));

        // The focus is back on Audio: BACK closes its step, then the controls; the player stays.
        tv.press("OK");
        await(() -> tv.describe().contains("AudioTracksFragment"));
        tv.press("BACK");
        await(() -> !tv.describe().contains("AudioTracksFragment"));
        assertTrue(tv.describe(), tv.describe().contains("PlayerControllerFragment"));
        tv.press("BACK");
        await(() -> !tv.describe().contains("PlayerControllerFragment"));
        assertTrue(tv.describe(), tv.foreground() instanceof PlayerActivity);
    }

    private String focusLabel() {
        View focus = tv.foreground().getWindow().getDecorView().findFocus();
        if (focus == null) return null;
        if (focus.getContentDescription() != null) return focus.getContentDescription().toString();
        android.widget.TextView title = focus.findViewById(androidx.leanback.R.id.guidedactions_item_title);
        return title == null ? null : title.getText().toString();
    }

    private String playingText() {
        ExoPlayerController player = KoinJavaComponent.get(ExoPlayerController.class);
        for (androidx.media3.common.Tracks.Group g : player.getCore().getPlayer().getCurrentTracks().getGroups()) {
            if (g.getType() == androidx.media3.common.C.TRACK_TYPE_TEXT && g.isSelected()) return g.getTrackFormat(0).language;
        }
        return null;
    }

    private void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError(tv.describe());
            tv.settle(250);
        }
    }
}
