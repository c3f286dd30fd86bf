package dk.torletro.ott.leanback.tv;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (scripts/start.sh): runs the app from its launcher intent, or from the intent
 * given by -Dtv.action/-Dtv.data/-Dtv.extras, presses the keys in -Dtv.keys (space separated) one by
 * one and after each prints what is on screen and saves a screenshot in target/screens. The normal
 * test run leaves it out (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvRun {
    @Test
    public void run() {
        try (TvSession tv = new TvSession()) {
            System.out.println("backend stand-in: " + tv.backend.url());
            String user = System.getProperty("tv.user", "");
            if (!user.isEmpty()) { // --user: signed in first through the TV-code screen, then the intent given
                TvSignIn.startSignedIn(tv, user);
                report(tv, "signed in as " + user);
            }
            tv.pickSubscriptionAtSignIn = false;
            Intent intent = TvSession.intentFrom(System.getProperty("tv.action"), System.getProperty("tv.data"),
                    System.getProperty("tv.extras"));
            tv.start(intent);
            report(tv, "start");
            String keys = System.getProperty("tv.keys", "").trim();
            if (!keys.isEmpty()) {
                for (String key : keys.split("\\s+")) {
                    tv.press(key);
                    report(tv, key);
                }
            }
        }
    }

    private static void report(TvSession tv, String step) {
        System.out.println("=== " + step);
        System.out.println(tv.describe());
        System.out.println("screenshot: " + tv.screenshot(step));
    }
}
