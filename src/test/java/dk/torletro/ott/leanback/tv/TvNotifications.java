package dk.torletro.ott.leanback.tv;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The TV's notification panel: the notifications the app has posted, newest last. */
public final class TvNotifications {
    private TvNotifications() {}

    private static List<Notification> posted() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> all = new ArrayList<>(shadowOf(manager).getAllNotifications());
        all.sort(Comparator.comparingLong(n -> n.when));
        return all;
    }

    /** The posted notifications as "[title — text, ...]". */
    public static String describe() {
        List<String> out = new ArrayList<>();
        for (Notification n : posted()) {
            out.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + " — " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return out.toString();
    }

    /** Opens the newest notification as the TV's panel does: sends its content intent; false when there is none. */
    public static boolean openNewest(TvSession tv) {
        List<Notification> all = posted();
        PendingIntent content = all.isEmpty() ? null : all.get(all.size() - 1).contentIntent;
        if (content == null) {
            return false;
        }
        try {
            content.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        tv.settle(1500);
        return true;
    }
}
