package dk.torletro.ott.leanback.tv;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.tvprovider.media.tv.TvContractCompat;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a TV would, inside a Robolectric test: starts the backend stand-in, points the app's
 * endpoints at it (system property backend.url), gives the device what a TV has (television UI mode, a
 * device id, the TV provider), starts the activity an intent resolves to, presses remote-control keys,
 * follows the activities the app starts, and reports and draws the screen.
 */
public final class TvSession implements AutoCloseable {
    /** The TV's device id (Settings.Secure.ANDROID_ID). */
    public static final String DEVICE_ID = "a1b2c3d4e5f6";
    public final BackendServer backend;
    /** The TV's provider (home-screen channels, Watch Next), in memory. */
    public final TvProvider tvProvider;
    /**
     * The services the app starts run, as on a TV (the start command; AppChannelsService writes the
     * home-screen channels). Off in tests unless a test turns it on.
     */
    public boolean runStartedServices;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity this session followed: the activity that started it and the intent it used. */
    private final java.util.Map<Activity, Object[]> startedBy = new java.util.IdentityHashMap<>();
    /** The network callbacks already told that the network is there. */
    private final java.util.Set<ConnectivityManager.NetworkCallback> told =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private final File screens;
    private int shot;
    /**
     * The TV subscription the app asks for at sign-in (anna has two): while set, the session takes the
     * choice's first one, as a user pressing OK does. A test of the choice itself turns it off.
     */
    public boolean pickSubscriptionAtSignIn = true;
    private boolean picking;
    /** The toasts shown before the last step (start or key): describe prints the ones after. */
    private int toastsBefore;

    public TvSession() {
        int port = Integer.getInteger("backend.port", 0);
        backend = BackendServer.start(port);
        System.setProperty("backend.url", backend.url());
        screens = new File(System.getProperty("screens.dir", "target/screens"));
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // A TV as the system reports it: television UI mode (Robolectric's UiModeManager reports type 0),
        // a device id, and the TV provider the app writes its channels and Watch Next row to.
        shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        tvProvider = Robolectric.setupContentProvider(TvProvider.class, TvContractCompat.AUTHORITY);
    }

    /**
     * Installs another app on the TV: a launcher (LEANBACK_LAUNCHER) entry with a banner in a plain
     * colour, whose activity is the stand-in InstalledApp. The Play Store (com.android.vending) also
     * takes market:// links, as the apps' Info opens their store page.
     */
    public static void installApp(String packageName, String label) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = InstalledApp.class.getName();
        activity.applicationInfo = appInfo;
        activity.nonLocalizedLabel = label;
        activity.banner = 1;
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = appInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        // Robolectric hands out this one drawable for every load of the banner, so it fills whatever view
        // draws it rather than the bounds the last view gave it.
        shadowOf(app.getPackageManager()).addDrawableResolution(packageName, 1,
                new ColorDrawable(Color.HSVToColor(new float[] {Math.floorMod(packageName.hashCode(), 360), 0.6f, 0.7f})) {
                    @Override
                    public void draw(Canvas canvas) {
                        canvas.drawColor(getColor());
                    }
                });
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        ComponentName component = new ComponentName(packageName, activity.name);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, launcher);
        if (packageName.equals("com.android.vending")) {
            IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
            market.addCategory(Intent.CATEGORY_DEFAULT);
            market.addDataScheme("market");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, market);
        }
    }

    /** The launcher's intent: MAIN + LEANBACK_LAUNCHER of this package. */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(context.getPackageName());
        return intent;
    }

    /** The TV is on a network with internet, as ConnectivityManager reports it. */
    private static void onlineNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Starts the manifest's content providers (Robolectric does not), then the activity the intent resolves to. */
    public Activity start(Intent intent) {
        toastsBefore = ShadowToast.shownToastCount();
        onlineNetwork();
        startProviders();
        resolve(intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
        stack.add(controller);
        controller.setup();
        settle(3000);
        return foreground();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return;
        }
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no activity for " + intent);
        }
        intent.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    private static void startProviders() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers == null) {
                return;
            }
            for (ProviderInfo info : providers) {
                Class<?> cls;
                try {
                    cls = Class.forName(info.name);
                } catch (ClassNotFoundException e) {
                    System.out.println("provider not in the build (excluded-sources.txt): " + info.name);
                    continue;
                }
                Robolectric.buildContentProvider(cls.asSubclass(ContentProvider.class)).create(info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity foreground() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** Runs the main looper for about ms milliseconds of wall time, letting background work answer. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // The looper's clock moves with the wall time, so delayed posts (coroutine delays) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            followStartedActivities();
            runStartedServices();
            dropFinished();
            pickSubscription();
            tellNetworkCallbacks();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void followStartedActivities() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> asked = new ArrayList<>();
        while (app.peekNextStartedActivity() != null) {
            // Robolectric hands out the newest start first; the TV follows them in the order they were asked.
            for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
                asked.add(0, next);
            }
            for (int i = 0; i < asked.size(); i++) {
                Intent next = asked.get(i);
                try {
                    if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        clearTask();
                        // Robolectric does not record who asked for a start: the starts asked after this one and
                        // still queued were asked by the task it clears, and do not come back on top.
                        asked.subList(i + 1, asked.size()).clear();
                    }
                    Activity requester = foreground();
                    resolve(next);
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(next), next);
                    stack.add(controller);
                    startedBy.put(controller.get(), new Object[] {requester, next});
                    controller.setup();
                } catch (RuntimeException e) {
                    System.out.println("could not start " + next + ": " + e);
                }
            }
            asked.clear();
        }
    }

    /**
     * A start with CLEAR_TASK, as on a TV: the task's activities finish and are destroyed (their lifecycle
     * coroutines end with them), and their results go nowhere.
     */
    private void clearTask() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            startedBy.remove(a);
            if (!a.isDestroyed()) {
                a.finish();
                try {
                    stack.get(i).pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // a cleared activity that fails to tear down is off the stack anyway
                }
            }
        }
        stack.clear();
    }

    /** Runs each service the app started (an IntentService's work runs on its own thread), when runStartedServices. */
    private void runStartedServices() {
        Intent next;
        while (runStartedServices && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("could not start " + next + ": " + e);
            }
        }
    }

    private void pickSubscription() {
        Activity a = foreground();
        if (!pickSubscriptionAtSignIn || picking || a == null
                || !a.getClass().getName().equals("dk.torletro.subscriptions.ui.activity.SubscriptionsActivity")
                || !"LOGIN".equals(String.valueOf(a.getIntent().getSerializableExtra("STARTING_POINT_KEY")))) {
            return;
        }
        picking = true;
        try {
            press("OK");
        } finally {
            picking = false;
        }
    }

    private void dropFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                deliverResult(a);
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // an activity that fails to tear down stays out of the foreground anyway
                }
                stack.remove(i);
                if (!stack.isEmpty()) {
                    Activity below = stack.get(stack.size() - 1).get();
                    if (!below.isDestroyed()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
        }
    }

    /** As the system does, a newly registered network callback hears of the network the TV is on. */
    private void tellNetworkCallbacks() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (told.add(callback) && cm.getActiveNetwork() != null) {
                callback.onAvailable(cm.getActiveNetwork());
            }
        }
    }

    /** A finishing activity's result goes to the activity that started it for a result, as the system does. */
    private void deliverResult(Activity finished) {
        Object[] by = startedBy.remove(finished);
        if (by == null || by[0] == null || ((Activity) by[0]).isDestroyed()) {
            return;
        }
        try {
            shadowOf((Activity) by[0]).receiveResult((Intent) by[1], shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without asking for a result
        }
    }

    /**
     * Presses one key: a KeyEvent key name without KEYCODE_ (DPAD_DOWN, DPAD_CENTER, BACK, HOME, 5,
     * MEDIA_PLAY_PAUSE, ...; OK stands for DPAD_CENTER), LONG:KEY to hold it past the long-press time,
     * or text:WORDS to type into the focused field; KEY+KEY+... presses the keys about 200 ms apart, as
     * quick presses on a remote (1+2 types channel 12). Keys go to the window that has the focus: a
     * dialog over the activity, else the activity's own.
     */
    public void press(String key) {
        Activity a = foreground();
        if (a == null) {
            return;
        }
        if (!picking) {
            toastsBefore = ShadowToast.shownToastCount();
        }
        View window = topWindow(a);
        if (key.startsWith("text:")) {
            String text = key.substring(5);
            View focus = focusOf(a, window);
            if (focus instanceof EditText) {
                ((EditText) focus).append(text);
            } else {
                KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
                if (events != null) {
                    for (KeyEvent e : events) {
                        window.dispatchKeyEvent(e);
                    }
                }
            }
        } else {
            String[] quick = key.split("\\+");
            for (int i = 0; i < quick.length; i++) {
                if (i > 0) {
                    settle(50);
                    a = foreground();
                    if (a == null) {
                        return;
                    }
                    window = topWindow(a);
                }
                pressKey(window, quick[i]);
            }
        }
        settle(1500);
    }

    /** A key's down, held for a moment (or past the long-press time for LONG:KEY), then its up. */
    private void pressKey(View window, String key) {
        if (window.isInTouchMode()) {
            // A remote's key leaves touch mode, as the window's input stage does on a TV.
            View focused = window.findFocus();
            (focused != null ? focused : window).requestFocusFromTouch();
        }
        boolean held = key.startsWith("LONG:");
        String name = held ? key.substring(5) : key;
        name = name.equals("OK") ? "DPAD_CENTER" : name;
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("unknown key " + key);
        }
        KeyEvent down = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, 0);
        dispatch(window, down);
        if (held) {
            // Held past the long-press time: a view's long click comes due, then the first repeat
            // arrives flagged as a long press, as the platform sends it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
            dispatch(window, KeyEvent.changeTimeRepeat(down, SystemClock.uptimeMillis(), 1, KeyEvent.FLAG_LONG_PRESS));
        }
        // A key is held for a moment, as on a remote: the app's key flows hear the down before the up.
        settle(150);
        window.dispatchKeyEvent(new KeyEvent(down.getDownTime(), SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
    }

    /** A key down goes to the window's views; an arrow key that none took moves the focus. */
    private static void dispatch(View window, KeyEvent down) {
        if (!window.dispatchKeyEvent(down)) {
            moveFocus(window, down.getKeyCode());
        }
    }

    /**
     * The window that has the focus: the top-most shown window of the activity (a dialog over it)
     * that takes focus, else the activity's own (its decor view).
     */
    private static View topWindow(Activity a) {
        View decor = a.getWindow().getDecorView();
        for (View v : windowsOver(a)) {
            if ((((WindowManager.LayoutParams) v.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                decor = v;
            }
        }
        return decor;
    }

    /** The shown windows the activity has over its own, bottom to top (dialogs, popups). */
    private static List<View> windowsOver(Activity a) {
        View decor = a.getWindow().getDecorView();
        List<View> over = new ArrayList<>();
        if (!(decor.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return over;
        }
        Object token = ((WindowManager.LayoutParams) decor.getLayoutParams()).token;
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (View v : views.subList(views.indexOf(decor) + 1, views.size())) {
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams && v.getVisibility() == View.VISIBLE
                    && token != null && ((WindowManager.LayoutParams) v.getLayoutParams()).token == token) {
                over.add(v);
            }
        }
        return over;
    }

    /**
     * The focused view of the window. Robolectric's Activity.getCurrentFocus() can miss a
     * focus a view took by itself (requestFocus), so the decor view is asked as well.
     */
    private static View focusOf(Activity a, View window) {
        View focus = window == a.getWindow().getDecorView() ? a.getCurrentFocus() : null;
        return focus != null ? focus : window.findFocus();
    }

    /** An arrow key that no view took moves the focus, as the window's own input stage does on a TV. */
    private static void moveFocus(View window, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            default: return;
        }
        // As the window's input stage does: the focus found from the decor view.
        View focus = window.findFocus();
        if (focus == null) {
            // With nothing focused, an arrow key gives the window its default focus.
            window.restoreDefaultFocus();
            return;
        }
        View next = focus.focusSearch(direction);
        if (next != null) {
            next.requestFocus(direction);
        }
    }

    /**
     * What is on screen: the foreground activity, its visible fragments, the dialog over it if one has
     * the focus, the focused view's text, the texts (views and Compose, a web view's page address) of
     * the focused window (and behind a dialog the activity's), and the toast shown in the last step.
     */
    public String describe() {
        Activity a = foreground();
        if (a == null) {
            return "activity: none (the app has finished)";
        }
        StringBuilder sb = new StringBuilder("activity: ").append(a.getClass().getName());
        if (a instanceof FragmentActivity) {
            List<String> names = new ArrayList<>();
            fragments(((FragmentActivity) a).getSupportFragmentManager(), names, "");
            sb.append("\nfragments: ").append(names.isEmpty() ? "none" : String.join(", ", names));
        }
        View window = topWindow(a);
        if (window != a.getWindow().getDecorView()) {
            sb.append("\ndialog: ").append(windowName(window));
        }
        View focus = focusOf(a, window);
        sb.append("\nfocused: ").append(focus == null ? "nothing" : focus.getClass().getSimpleName() + " \"" + text(focus) + "\"");
        List<String> texts = new ArrayList<>();
        visibleTexts(window, texts);
        sb.append("\ntexts: ").append(texts.size() > 40 ? texts.subList(0, 40) : texts);
        if (window != a.getWindow().getDecorView()) {
            List<String> behind = new ArrayList<>();
            visibleTexts(a.getWindow().getDecorView(), behind);
            sb.append("\nbehind: ").append(behind.size() > 40 ? behind.subList(0, 40) : behind);
        }
        if (ShadowToast.shownToastCount() > toastsBefore) {
            sb.append("\ntoast: ").append(ShadowToast.getTextOfLatestToast());
        }
        return sb.toString();
    }

    /** A window's name: the class of the dialog that shows it, else its window title. */
    private static String windowName(View window) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == window) {
                return d.getClass().getName();
            }
        }
        return String.valueOf(((WindowManager.LayoutParams) window.getLayoutParams()).getTitle());
    }

    private static void fragments(FragmentManager fm, List<String> out, String prefix) {
        for (Fragment f : fm.getFragments()) {
            if (f.isVisible()) {
                out.add(prefix + f.getClass().getSimpleName());
                fragments(f.getChildFragmentManager(), out, prefix + f.getClass().getSimpleName() + ">");
            }
        }
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            return String.valueOf(((TextView) v).getText());
        }
        List<String> texts = new ArrayList<>();
        SemanticsNode focused = v instanceof RootForTest
                ? focusedNode(((RootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode()) : null;
        if (focused != null) {
            composeTexts(focused, texts);
        } else {
            visibleTexts(v, texts);
        }
        if (texts.isEmpty() && v.getContentDescription() != null) {
            return v.getContentDescription().toString();
        }
        if (texts.isEmpty()) {
            hiddenTexts(v, texts); // a card that only its image shows (an app's banner) keeps its title hidden
        }
        return String.join(" | ", texts);
    }

    private static void visibleTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof RootForTest) {
            composeTexts(((RootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            out.add("web page: " + shadowOf((WebView) v).getLastLoadedUrl());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                visibleTexts(g.getChildAt(i), out);
            }
        }
    }

    /** The texts of the text views under v, shown or not. */
    private static void hiddenTexts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            hiddenTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The texts of a Compose screen's semantics nodes (texts and text fields), in tree order. */
    private static void composeTexts(SemanticsNode node, List<String> out) {
        SemanticsConfiguration config = node.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString t : config.get(SemanticsProperties.INSTANCE.getText())) {
                if (t.length() > 0) {
                    out.add(t.getText());
                }
            }
        }
        if (config.contains(SemanticsProperties.INSTANCE.getEditableText())
                && config.get(SemanticsProperties.INSTANCE.getEditableText()).length() > 0) {
            out.add(config.get(SemanticsProperties.INSTANCE.getEditableText()).getText());
        }
        for (SemanticsNode child : node.getChildren()) {
            composeTexts(child, out);
        }
    }

    /** The Compose node that has the focus, or null. */
    private static SemanticsNode focusedNode(SemanticsNode node) {
        if (Boolean.TRUE.equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getFocused(), () -> null))) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode focused = focusedNode(child);
            if (focused != null) {
                return focused;
            }
        }
        return null;
    }

    /**
     * Draws the foreground activity's window into a 1920x1080 PNG, with the windows shown over it (a
     * dialog, dimming what is behind it as its window asks) at their places, and returns its file.
     */
    public File screenshot(String label) {
        Activity a = foreground();
        File f = new File(screens, String.format("%02d-%s.png", shot++, label.replaceAll("[^A-Za-z0-9_-]", "_")));
        if (a == null) {
            return null;
        }
        View root = a.getWindow().getDecorView();
        int w = 1920, h = 1080;
        if (root.getWidth() != w || root.getHeight() != h) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A first frame starts the drawables' state animations (a focused row's highlight fades in), as
        // the TV's frames do; the picture is a frame after them.
        root.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        root.draw(canvas);
        for (View over : windowsOver(a)) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) over.getLayoutParams();
            if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(p.dimAmount * 255), 0, 0, 0));
            }
            Rect place = new Rect();
            Gravity.apply(p.gravity, over.getWidth(), over.getHeight(), new Rect(0, 0, w, h), p.x, p.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            over.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /**
     * Builds an intent from the run's settings: action, data, component (an activity's class name, for
     * the explicit intents the app writes itself) and extras (each key=value, the value taken whole; true
     * and false go in as booleans, as the app's own intents carry them).
     */
    public static Intent intentFrom(String action, String data, String component, List<String> extras) {
        if ((action == null || action.isEmpty()) && (component == null || component.isEmpty())) {
            return launcherIntent();
        }
        Intent intent = new Intent(action == null || action.isEmpty() ? null : action);
        Context context = RuntimeEnvironment.getApplication();
        intent.setPackage(context.getPackageName());
        if (component != null && !component.isEmpty()) {
            intent.setComponent(new ComponentName(context, component));
        }
        if (data != null && !data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        for (String kv : extras) {
            int eq = kv.indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("an extra is key=value: " + kv);
            }
            String value = kv.substring(eq + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(kv.substring(0, eq), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(kv.substring(0, eq), value);
            }
        }
        return intent;
    }

    @Override
    public void close() {
        backend.stop();
    }
}
