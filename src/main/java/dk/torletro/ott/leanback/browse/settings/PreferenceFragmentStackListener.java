/*
 * Callback interface through which a fragment reports that it was pushed or popped.
 */
package dk.torletro.ott.leanback.browse.settings;

import android.app.Fragment;

public interface PreferenceFragmentStackListener {

    void pushFragment(Fragment fragment);

    void popFragment();
}
