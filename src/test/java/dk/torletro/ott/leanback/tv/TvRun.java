package dk.torletro.ott.leanback.tv;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (scripts/start.sh): runs the app from its launcher intent, or from the intent
 * given by -Dtv.action/-Dtv.data/-Dtv.component and -Dtv.extra.0, .1, ... (key=value), on the device
 * model -Dtv.model, with the stand-in serving the flags -Dtv.flag.0, .1, ... (name=value) and the apps
 * -Dtv.app.0, .1, ... (package=label) installed, presses the keys in -Dtv.keys (space separated) one by
 * one and after each prints what is on screen, the posted notifications and the rows the app wrote to the
 * TV provider and saves a screenshot in target/screens. The services the app starts run. NOTIFICATION
 * opens the newest notification, as the TV's panel does; INTENT sends the run's intent again, as the TV's
 * home screen does when the user picks the same item again; WAIT:SECONDS lets that much time pass on the
 * TV's clock. The normal test run leaves it out (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvRun {
    @Test
    public void run() {
        String model = System.getProperty("tv.model", "");
        if (!model.isEmpty()) {
            ShadowBuild.setModel(model);
        }
        try (TvSession tv = new TvSession()) {
            System.out.println("backend stand-in: " + tv.backend.url());
            tv.runStartedServices = true;
            for (String app : numbered("tv.app")) {
                int eq = app.indexOf('=');
                if (eq < 0) {
                    throw new IllegalArgumentException("an app is package=label: " + app);
                }
                TvSession.installApp(app.substring(0, eq), app.substring(eq + 1));
            }
            for (String flag : numbered("tv.flag")) {
                int eq = flag.indexOf('=');
                if (eq < 0) {
                    throw new IllegalArgumentException("a flag is name=value: " + flag);
                }
                String value = flag.substring(eq + 1);
                tv.backend.backend().data.featureFlags.put(flag.substring(0, eq),
                        value.matches("true|false|-?[0-9]+(\\.[0-9]+)?") ? JsonParser.parseString(value) : new JsonPrimitive(value));
            }
            String user = System.getProperty("tv.user", "");
            if (!user.isEmpty()) { // --user: signed in first through the TV-code screen, then the intent given
                TvSignIn.startSignedIn(tv, user);
                report(tv, "signed in as " + user);
            }
            tv.pickSubscriptionAtSignIn = false;
            Intent intent = TvSession.intentFrom(System.getProperty("tv.action"), System.getProperty("tv.data"),
                    System.getProperty("tv.component"), numbered("tv.extra"));
            tv.start(intent);
            report(tv, "start");
            String keys = System.getProperty("tv.keys", "").trim();
            if (!keys.isEmpty()) {
                for (String key : keys.split("\\s+")) {
                    if (key.equals("NOTIFICATION")) {
                        if (!TvNotifications.openNewest(tv)) {
                            System.out.println("no notification to open");
                        }
                    } else if (key.equals("INTENT")) {
                        tv.start(intent);
                    } else if (key.startsWith("WAIT:")) {
                        // the TV's clock (the main looper's) moves on that much, a little faster than the wall clock
                        long until = SystemClock.uptimeMillis() + Long.parseLong(key.substring(5)) * 1000;
                        while (SystemClock.uptimeMillis() < until) {
                            tv.settle(250);
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                        }
                    } else {
                        tv.press(key);
                    }
                    report(tv, key);
                }
            }
        }
    }

    private static void report(TvSession tv, String step) {
        System.out.println("=== " + step);
        System.out.println(tv.describe());
        System.out.println("notifications: " + TvNotifications.describe());
        System.out.println(tv.tvProvider.describe());
        System.out.println("screenshot: " + tv.screenshot(step));
    }

    /** The values of the system properties NAME.0, NAME.1, ... up to the first missing one. */
    private static List<String> numbered(String name) {
        List<String> values = new ArrayList<>();
        for (String v; (v = System.getProperty(name + "." + values.size())) != null; ) {
            values.add(v);
        }
        return values;
    }
}
