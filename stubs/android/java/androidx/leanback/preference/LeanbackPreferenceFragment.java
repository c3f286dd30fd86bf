// Stand-in for androidx.leanback:leanback-preference (LeanbackPreferenceFragment), which no registry serves: a PreferenceFragment of androidx.preference whose clicks go to the settings fragment hosting it.
package androidx.leanback.preference;

import android.app.Fragment;

import androidx.preference.PreferenceFragment;

@SuppressWarnings("deprecation")
public abstract class LeanbackPreferenceFragment extends PreferenceFragment {

    /** The hosting LeanbackSettingsFragment takes the start-fragment and start-screen callbacks. */
    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }
}
