package dk.torletro.androidtv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dk.soltanex.epg.api.torletro.R;
import dk.torletro.ott.leanback.browse.RowDetailsActivity;
import dk.torletro.ott.leanback.tv.TvHome;
import dk.torletro.androidtv.sidebar.SidebarType;
import dk.torletro.androidtv.sidebar.ui.SidebarView;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The two sidebars: moving from the top menu onto "Min side" opens the content sidebar, onto the
 * settings item the settings sidebar, whose titles have room for whole words; BACK closes it.
 * "My recordings" of the content sidebar opens the recordings in the row details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SidebarsTest {

    @After
    public void stopKoinOfTheApplication() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void contentAndSettingsSidebarsOpenAndBackClosesThem() {
        try (TvSession tv = new TvSession()) {
            TvSignIn.signIn(tv, "anna");
            tv.start(TvSession.launcherIntent());
            tv.settle(3000);
            MainNavFragment nav = shell((FragmentActivity) tv.foreground());

            // BACK gives the menu the focus on "Hjem"; RIGHT past Tv, Film, Serier reaches "Min side".
            tv.press("BACK");
            for (int i = 0; i < 4; i++) {
                tv.press("DPAD_RIGHT");
            }
            assertTrue(tv.describe(), nav.isSidebarOpen());
            assertEquals(SidebarType.CONTENT, shownSidebar(nav.getBinding().getSidebar().getSidebarLayout()).getSidebarType());

            tv.press("DPAD_RIGHT");
            SidebarView settings = shownSidebar(nav.getBinding().getSidebar().getSidebarLayout());
            assertEquals(SidebarType.SETTINGS, settings.getSidebarType());
            // Each item's title has room for whole words beside or under its icon (My account, Channel order,
            // Speed test and Tips and tricks are tiles, two to a row)
            float density = settings.getResources().getDisplayMetrics().density;
            for (int i = 0; i < settings.getChildCount(); i++) {
                if (!(settings.getChildAt(i) instanceof TextView)) {
                    continue; // a divider
                }
                TextView item = (TextView) settings.getChildAt(i);
                int titleWidth = item.getWidth() - item.getTotalPaddingLeft() - item.getTotalPaddingRight();
                assertTrue(item.getText() + ": " + titleWidth / density + "dp", titleWidth >= 72 * density);
            }

            tv.press("BACK");
            assertFalse(tv.describe(), nav.isSidebarOpen());
        }
    }

    @Test
    public void myRecordingsOfTheContentSidebarOpenTheirRows() {
        try (TvSession tv = new TvSession()) {
            TvSignIn.signIn(tv, "anna");
            tv.start(TvSession.launcherIntent());
            tv.press("BACK");
            for (int i = 0; i < 4; i++) {
                tv.press("DPAD_RIGHT");
            }
            assertTrue(tv.describe(), TvHome.pressUntilFocused(tv, "DPAD_DOWN", "My recordings", 4));
            tv.press("OK");
            // The router opens the recordings page link in the row details (the empty recordings row).
            long deadline = System.currentTimeMillis() + 20_000;
            while (!(tv.foreground() instanceof RowDetailsActivity && TvHome.homeRows(tv) != null
                    && TvHome.homeRows(tv).rowsAdapter.size() > 0)) {
                assertTrue(tv.describe(), System.currentTimeMillis() < deadline);
                tv.settle(250);
            }
        }
    }

    private static MainNavFragment shell(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof MainNavFragment) {
                return (MainNavFragment) f;
            }
        }
        return null;
    }

    /** The one sidebar of the panel that is shown. */
    private static SidebarView shownSidebar(View view) {
        if (view instanceof SidebarView && view.getVisibility() == View.VISIBLE) {
            return (SidebarView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SidebarView found = shownSidebar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
