/*
 * Checks the home screen in two ways. The first test drives the app from the launcher, signed in,
 * and finds the visible RowsFragment. It checks that there are rows and that the hidden headers
 * panel is transparent, then expects a different activity in front after DOWN and OK. The second
 * test binds a channel package and then a live program to a PromoCardView, and checks that the
 * time text shows the program's own begin and end.
 */
package dk.torletro.ott.leanback.browse.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.BrowseSupportFragment;

import com.google.gson.Gson;

import dk.soltanex.epg.api.torletro.R;
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.ui.view.content.PromoCardView;
import dk.torletro.ott.leanback.tv.TvSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page from the launcher, signed in, shows the stand-in's rows with cards; OK on the
 * focused card opens its details or the player.
 */
@RunWith(RobolectricTestRunner.class)
public class RowsHomeTest {

    @After
    public void stopKoinOfTheApplication() {
        // Stops the Koin context the application started, so the next test's application can start
        // its own.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void homeRowsShowAndOkOnACardOpensIt() {
        try (TvSession tv = new TvSession()) {
            // Signed in before the start flow loads the user's data.
            TvSignIn.signIn(tv, "anna");
            // Kept so the test can check, by identity, that OK brought another activity to the
            // front.
            Activity home = tv.start(TvSession.launcherIntent());
            tv.settle(4000);
            RowsFragment rows = find(((FragmentActivity) tv.foreground()).getSupportFragmentManager());
            assertNotNull(tv.describe(), rows);
            // The description is the failure message when no row is present.
            assertTrue(tv.describe(), rows.rowsAdapter.size() > 0);
            // The hidden headers lie over the rows (MainBrowseFragment zeroes their margin): their panel draws nothing.
            View headers = ((BrowseSupportFragment) rows.getParentFragment()).getHeadersSupportFragment().getVerticalGridView();
            // Throws ClassCastException if the headers' background is not a ColorDrawable.
            assertEquals(tv.describe(), 0, ((ColorDrawable) headers.getBackground()).getAlpha());
            // The printed descriptions only trace the screens in the test output.
            System.out.println(tv.describe());

            tv.press("DPAD_DOWN");
            System.out.println(tv.describe());
            tv.press("OK");
            tv.settle(2000);
            System.out.println(tv.describe());
            assertNotSame(tv.describe(), home, tv.foreground());
        }
    }

    @Test
    public void promoCardOfALiveProgramShowsItsOwnTimesAfterAChannel() {
        // The themed context gives the card the attributes its layout expects.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TorleTro_CompactCards);
        PromoCardView card = new PromoCardView(context);
        // TimeKeeper gives milliseconds, and the JSON times are in seconds. With now = N, the
        // channel's slot runs from N-3600 to N+3600 and the program's from N-600 to N+1200.
        long now = TimeKeeper.getNow() / 1000;
        Gson gson = new Gson();
        card.bindContent(new Content<>(gson.fromJson("{\"now\":{\"begin\":" + (now - 3600) + ",\"end\":" + (now + 3600) + "}}", ChannelPackage.class)));
        Program program = gson.fromJson("{\"begin\":" + (now - 600) + ",\"end\":" + (now + 1200) + "}", Program.class);
        card.bindContent(new Content<>(program));
        // The expected text uses the same string resource and time-only formatting, filled with
        // the program's times rather than the channel's.
        String expected = context.getString(R.string.CardLiveTvProgressView,
                DateUtils.formatDateTime(context, program.getBeginInMillis(), DateUtils.FORMAT_SHOW_TIME),
                DateUtils.formatDateTime(context, program.getEndInMillis(), DateUtils.FORMAT_SHOW_TIME));
        assertEquals(expected, ((TextView) card.findViewById(R.id.home_progress_container_time)).getText().toString());
    }

    /**
     * Searches depth-first, looking into every fragment's children, including those of fragments
     * that are not visible.
     */
    static RowsFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Only a RowsFragment that is itself visible is returned.
            if (f instanceof RowsFragment && f.isVisible()) return (RowsFragment) f;
            RowsFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        // Returns null when no visible RowsFragment is found at any depth.
        return null;
    }
}
