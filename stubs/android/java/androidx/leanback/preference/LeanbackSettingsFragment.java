// Stand-in for androidx.leanback:leanback-preference (LeanbackSettingsFragment), which no registry serves: the container that shows one preference fragment at a time, Back returning to the previous one.
package androidx.leanback.preference;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.PreferenceFragment;

/**
 * Only the start-fragment and start-screen callbacks are implemented here; the library's class
 * also implements PreferenceFragment.OnPreferenceDisplayDialogCallback and shows list preference
 * dialogs itself.
 */
@SuppressWarnings("deprecation")
public abstract class LeanbackSettingsFragment extends Fragment
        implements PreferenceFragment.OnPreferenceStartFragmentCallback,
        PreferenceFragment.OnPreferenceStartScreenCallback {

    private static final String PREFERENCE_FRAGMENT_TAG =
            "androidx.leanback.preference.LeanbackSettingsFragment.PREFERENCE_FRAGMENT";

    private final int containerId = View.generateViewId();

    /** Called once the container is in place, to show the first screen with startPreferenceFragment. */
    public abstract void onPreferenceStartInitialScreen();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new RootView(inflater.getContext());
        root.setId(containerId);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    /** Shows the fragment; the one it replaces goes on the back stack. */
    public void startPreferenceFragment(Fragment fragment) {
        FragmentManager fragments = getChildFragmentManager();
        if (fragments.findFragmentByTag(PREFERENCE_FRAGMENT_TAG) != null) {
            fragments.beginTransaction().addToBackStack(null)
                    .replace(containerId, fragment, PREFERENCE_FRAGMENT_TAG).commit();
        } else {
            fragments.beginTransaction().add(containerId, fragment, PREFERENCE_FRAGMENT_TAG).commit();
        }
    }

    private final class RootView extends FrameLayout {
        RootView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isAdded()
                    && getChildFragmentManager().getBackStackEntryCount() > 0) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    getChildFragmentManager().popBackStack();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
