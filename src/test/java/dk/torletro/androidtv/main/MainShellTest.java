/*
 * Drives the signed-in app through TvSession key presses and reads the result from the fragment
 * tree. shell() finds MainNavFragment inside the nav host, and page() reads the header title of
 * whichever RowsFragment is visible. The second test calls the shell's BannerStackView directly
 * and uses settle() to let its delayed swap run.
 */
package dk.torletro.androidtv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dk.soltanex.epg.api.torletro.R;
import dk.torletro.androidtv.main.ui.banner.BannerStackView;
import dk.torletro.androidtv.main.ui.banner.model.BannerSource;
import dk.torletro.ott.leanback.browse.content.RowsFragment;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BannerDataModel;
import unnamed.DeviceClass;

/**
 * The top menu from the launcher: moving along it switches the content page below it; BACK brings
 * the front page back, and so does the remote's HOME.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainShellTest {

    @After
    public void stopKoinOfTheApplication() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void topMenuSwitchesContentAndBackReturnsToTheFrontPage() {
        try (TvSession tv = new TvSession()) {
            TvSignIn.signIn(tv, "anna");
            tv.start(TvSession.launcherIntent());
            // Three seconds lets the launcher activity and its first page load, so the front page
            // is showing before any key is pressed.
            tv.settle(3000);
            FragmentActivity activity = (FragmentActivity) tv.foreground();
            assertNotNull(tv.describe(), shell(activity));
            assertEquals("Hjem", page(activity));

            // BACK from the rows gives the menu the focus (on "Hjem"); RIGHT moves to "Tv".
            tv.press("BACK");
            tv.press("DPAD_RIGHT");
            assertEquals(tv.describe(), "Tv", page(activity));

            tv.press("BACK");
            assertEquals(tv.describe(), "Hjem", page(activity));

            tv.press("DPAD_RIGHT");
            // From "Hjem", two RIGHT presses pass "Tv" and land on "Film", the third menu item.
            tv.press("DPAD_RIGHT");
            assertEquals(tv.describe(), "Film", page(activity));
            tv.press("BACK");
            assertEquals(tv.describe(), "Hjem", page(activity));

            // The remote's HOME on another page brings the front page back as well.
            tv.press("DPAD_RIGHT");
            assertEquals(tv.describe(), "Tv", page(activity));
            tv.press("HOME");
            assertEquals(tv.describe(), "Hjem", page(activity));
        }
    }

    /** A banner that is replaced or cleared before its 375 ms swap leaves the stack with the newest model alone. */
    @Test
    public void aBannerReplacedBeforeItsSwapIsNotAddedLater() {
        try (TvSession tv = new TvSession()) {
            TvSignIn.signIn(tv, "anna");
            tv.start(TvSession.launcherIntent());
            tv.settle(3000);
            BannerStackView stack = shell((FragmentActivity) tv.foreground()).getBinding().getBannerStackView();

            stack.setDataModel(banner("a"), DeviceClass.Tv.Other.INSTANCE);
            // Clears the banner before the 375 ms swap fires; after 1000 ms no child view exists,
            // so the pending swap for "a" was dropped.
            stack.setDataModel(null, DeviceClass.Tv.Other.INSTANCE);
            tv.settle(1000);
            assertEquals(0, stack.getChildCount());

            stack.setDataModel(banner("a"), DeviceClass.Tv.Other.INSTANCE);
            // Replacing "a" with "b" before the swap must leave one child after 1000 ms, not two.
            stack.setDataModel(banner("b"), DeviceClass.Tv.Other.INSTANCE);
            tv.settle(1000);
            assertEquals(1, stack.getChildCount());
        }
    }

    /**
     * Only the key and the title differ between the banners built here.
     */
    private static BannerDataModel banner(String key) {
        return new BannerDataModel(BannerSource.SYSTEM, 0, key, "Title " + key, "Message", null, null,
                true, "Open", null, () -> { });
    }

    /**
     * Searches only the direct children of the nav host's child fragment manager and returns null
     * when none is a MainNavFragment; the host fragment itself must exist.
     */
    private static MainNavFragment shell(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof MainNavFragment) {
                return (MainNavFragment) f;
            }
        }
        return null;
    }

    /** The title of the content page shown under the menu. */
    private static String page(FragmentActivity activity) {
        RowsFragment rows = rows(activity.getSupportFragmentManager());
        // Null when no RowsFragment is visible, which makes the caller's assertEquals fail with
        // the session description as its message.
        return rows == null ? null : rows.getViewModel().getHeaderTitle();
    }

    /**
     * Depth-first over each fragment and then its children, returning the first RowsFragment that
     * is visible, so pages kept in the tree but hidden are skipped.
     */
    private static RowsFragment rows(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof RowsFragment && f.isVisible()) return (RowsFragment) f;
            RowsFragment inner = rows(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
