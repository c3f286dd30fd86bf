package dk.torletro.developerMode;

import static org.junit.Assert.assertTrue;

import dk.torletro.developerMode.ui.DeveloperModeActivity;
import dk.torletro.ott.leanback.browse.myaccount.MyAccountActivity;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ServiceStore;

/**
 * Developer mode as the app opens it: in My account (the settings sidebar), OK pressed quickly
 * seven times on the app version opens DeveloperModeActivity, whose "Show Debug Info" stores the
 * player's setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DeveloperModeTest {

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void sevenQuickClicksOnTheVersionOpenDeveloperMode() {
        try (TvSession tv = new TvSession()) {
            openDeveloperMode(tv);
        }
    }

    /** OK on the "Show Debug Info" label, not only on its checkbox, stores the player's setting. */
    @Test
    public void okOnShowDebugInfoStoresTheSetting() {
        try (TvSession tv = new TvSession()) {
            openDeveloperMode(tv);
            moveFocusTo(tv, "DPAD_DOWN", "Show Debug Info");
            tv.press("OK");
            assertTrue(KoinJavaComponent.<InternalDeveloperModeManager>get(ServiceStore.class).isPlayerDebugInfoVisible());
        }
    }

    private static void openDeveloperMode(TvSession tv) {
        TvSignIn.signIn(tv, "anna");
        tv.start(TvSession.launcherIntent());
        tv.settle(3000);
        // BACK gives the menu the focus; RIGHT past the menu items opens the settings sidebar.
        tv.press("BACK");
        for (int i = 0; i < 5; i++) tv.press("DPAD_RIGHT");
        // DOWN enters the sidebar's list; "My account" is its first item.
        tv.press("DPAD_DOWN");
        moveFocusTo(tv, "DPAD_UP", "My account");
        tv.press("OK");
        assertTrue(tv.describe(), tv.foreground() instanceof MyAccountActivity);

        moveFocusTo(tv, "DPAD_UP", "13.0.1");
        tv.press("OK+OK+OK+OK+OK+OK+OK");
        assertTrue(tv.describe(), tv.foreground() instanceof DeveloperModeActivity);
    }

    /** Presses the key until the focused view's text starts with the text (at most ten times). */
    private static void moveFocusTo(TvSession tv, String key, String text) {
        for (int i = 0; i < 10 && !focused(tv).contains("\"" + text); i++) tv.press(key);
        assertTrue(tv.describe(), focused(tv).contains("\"" + text));
    }

    private static String focused(TvSession tv) {
        for (String line : tv.describe().split("\n")) if (line.startsWith("focused:")) return line;
        return "";
    }
}
