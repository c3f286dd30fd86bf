/*
 * Registers four extra devices for anna through the backend's device API before the TV signs in,
 * so tuning channel 1 opens the device management dialog. One test clicks the remove button in the
 * row titled Tablet 2, then expects the dialog gone and channel 1's stream ready. The other pushes
 * an Error state into the dialog's view model through reflection. It checks that the progress bar
 * is hidden, the list is enabled and the error text is on screen. Both tests share openTheDialog,
 * and recursive helpers walk the fragment and view trees to find the dialog and the row's button.
 */
package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogFragment;
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogState;
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogViewModel;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import kotlin.Lazy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.Backend;

/**
 * The device limit: the household already has five devices, so the player opens the device
 * management dialog; removing one of them registers this TV and the channel plays.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLimitTest {
    private TvSession tv;

    @After
    public void tearDown() {
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void removingADeviceLetsTheChannelPlay() throws Exception {
        tv = new TvSession();
        openTheDialog();

        // The row is matched by its title text, not its position, so the order in which the dialog
        // lists devices doesn't matter.
        Button remove = removeButtonOf(tv.foreground().getWindow().getDecorView(), "Tablet 2");
        remove.performClick();
        // Gives the removal and the TV's own registration time to finish before the dialog is
        // expected to be gone.
        tv.settle(2000);
        assertTrue(tv.describe(), !tv.describe().contains("DeviceManagementDialogFragment"));
        assertEquals("/media/livetv/1/manifest.mpd", PlayerLiveChannelTest.awaitStream(tv));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anErrorShowsItsMessageAndFreesTheList() throws Exception {
        tv = new TvSession();
        openTheDialog();
        // The view model posts Error when adding or removing a device fails.
        DeviceManagementDialogFragment dialog = dialogOf(((FragmentActivity) tv.foreground()).getSupportFragmentManager());
        // The view model sits behind a kotlin.Lazy in the private field deviceViewModel$delegate.
        // getValue returns the instance the dialog already holds, since a Lazy caches its value.
        Field delegate = DeviceManagementDialogFragment.class.getDeclaredField("deviceViewModel$delegate");
        delegate.setAccessible(true);
        DeviceManagementDialogViewModel model = (DeviceManagementDialogViewModel) ((Lazy<?>) delegate.get(dialog)).getValue();
        ((MutableLiveData<DeviceManagementDialogState>) model.getState()).setValue(new DeviceManagementDialogState.Error());
        tv.settle(500);
        // The error state must undo the busy state: the progress bar gone and the list usable
        // again.
        assertEquals(View.GONE, dialog.requireView().findViewById(dk.soltanex.epg.api.torletro.R.id.progress_bar).getVisibility());
        assertTrue(dialog.requireView().findViewById(dk.soltanex.epg.api.torletro.R.id.list).isEnabled());
        assertTrue(tv.describe(), tv.describe().contains("Something went wrong"));
    }

    /** Channel 1 opens the device management dialog: the household already has five devices. */
    private void openTheDialog() throws Exception {
        // Four more devices of anna's household (with Stue-TV five, the limit), registered before this TV.
        Backend.Tokens other = tv.backend.backend().issueTokens(tv.backend.backend().data.user("anna"), Backend.TokenKind.JWT);
        // Ids tablet-1 to tablet-4 and names Tablet 1 to Tablet 4. Tablet 2 is the row the first
        // test removes.
        for (int i = 1; i <= 4; i++) {
            addDevice(other.accessToken(), "tablet-" + i, "Tablet " + i);
        }
        TvSignIn.startSignedIn(tv, "anna");

        tv.press("1");
        long deadline = System.currentTimeMillis() + 20_000;
        // Waits for a device name rather than the dialog class, so the wait ends only after the
        // list has loaded. After 20 seconds the asserts report the screen.
        while (!tv.describe().contains("Tablet 2") && System.currentTimeMillis() < deadline) {
            tv.settle(250);
        }
        String screen = tv.describe();
        assertTrue(screen, screen.contains("DeviceManagementDialogFragment"));
        assertTrue(screen, screen.contains("Tablet 2"));
    }

    /**
     * Depth-first over each fragment and its child fragments. Returns the first dialog found, or
     * null if there is none.
     */
    private static DeviceManagementDialogFragment dialogOf(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            DeviceManagementDialogFragment found = f instanceof DeviceManagementDialogFragment
                    ? (DeviceManagementDialogFragment) f : dialogOf(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Adds one device by POST with a bearer token. The JSON body is built by concatenation, so ids
     * and names are expected to contain no characters that need JSON escaping. Any status other
     * than 200 fails the test.
     */
    private void addDevice(String token, String id, String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(tv.backend.url() + "/device/v1/devices").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        // The output stream is closed before getResponseCode reads the answer.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"device\":{\"deviceId\":\"" + id + "\",\"deviceName\":\"" + name + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** The remove button in the dialog's row whose title is the device's name. */
    private static Button removeButtonOf(View v, String deviceName) {
        // A group counts as a row when it holds a title TextView, an action_view Button and at
        // most two children. The child limit stops a container of several rows from matching: the
        // list would find the first row's title and button through findViewById but has more
        // children, so the search goes on into its rows.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            View title = g.findViewById(dk.soltanex.epg.api.torletro.R.id.title);
            View action = g.findViewById(dk.soltanex.epg.api.torletro.R.id.action_view);
            if (title instanceof TextView && action instanceof Button && g.getChildCount() <= 2
                    && deviceName.contentEquals(((TextView) title).getText())) {
                return (Button) action;
            }
            // Otherwise recurses into each child in order. Null means no row has that title.
            for (int i = 0; i < g.getChildCount(); i++) {
                Button found = removeButtonOf(g.getChildAt(i), deviceName);
                if (found != null) return found;
            }
        }
        return null;
    }
}
