/*
 * Drives the leanback settings panel. The root screen and any nested preference screen are built
 * as PrefFragment instances from the prefs XML. The system-info entry is built as a
 * PrefSystemInfoFragment from its own XML. Each fragment gets its resource id and root key through
 * the "preferenceResource" and "root" arguments. A stack of fragments is changed only through
 * pushFragment and popFragment, and findPreference reads its top.
 */
package dk.torletro.ott.leanback.browse.settings;

import android.app.Fragment;
import android.os.Bundle;

import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import dk.torletro.ott.leanback.R;

import java.util.Stack;

/**
 * SettingsFragment & PrefFragment together manage parent/child transitions for settings.
 */
public class SettingsFragment extends LeanbackSettingsFragment implements DialogPreference.TargetFragment, PreferenceFragmentStackListener {
    /**
     * Holds the fragments reported through pushFragment, with the most recent one on top. It must
     * not be empty when findPreference runs, or peek throws EmptyStackException.
     */
    private final Stack<Fragment> fragments = new Stack<>();

    // top-level settings screen
    @Override
    public void onPreferenceStartInitialScreen() {
        // Passes no root key, unlike onPreferenceStartScreen, which passes the key of the chosen
        // screen.
        startPreferenceFragment(buildPreferenceFragment(R.xml.prefs, null));
    }

    // child settings fragments
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment, Preference preference) {
        // check preference fragment match
        if (preference.getFragment().equals(PrefSystemInfoFragment.class.getName())) {
            startPreferenceFragment(buildSystemPreferenceFragment(R.xml.prefs_system_info, null));
        } else {
            // Returning false leaves fragment preferences other than system info to
            // LeanbackSettingsFragment's default handling.
            return false;
        }
        return true;
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment preferenceFragment, PreferenceScreen preferenceScreen) {
        // Nested screens reuse the same prefs XML and are rooted at the chosen screen's key.
        startPreferenceFragment(buildPreferenceFragment(R.xml.prefs, preferenceScreen.getKey()));
        return true;
    }

    // builds a PrefFragment for the given preference resource and root key
    private PreferenceFragment buildPreferenceFragment(int preferenceResId, String root) {
        PrefFragment fragment = new PrefFragment();
        // Registers this class as the listener, so the PrefFragment can report pushes and pops to
        // the stack.
        fragment.setListener(this);
        Bundle args = new Bundle();
        args.putInt("preferenceResource", preferenceResId);
        args.putString("root", root);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike buildPreferenceFragment, this sets no listener on the fragment it builds.
     */
    private PreferenceFragment buildSystemPreferenceFragment(int preferenceResId, String root) {
        PrefSystemInfoFragment fragment = new PrefSystemInfoFragment();
        Bundle args = new Bundle();
        args.putInt("preferenceResource", preferenceResId);
        args.putString("root", root);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Preference findPreference(CharSequence key) {
        // Delegates to the most recently pushed fragment. The cast assumes that fragment is a
        // PreferenceFragment.
        return ((PreferenceFragment) fragments.peek()).findPreference(key);
    }

    @Override
    public void pushFragment(Fragment fragment) {
        fragments.push(fragment);
    }

    @Override
    public void popFragment() {
        // The guard makes an extra pop on an empty stack a no-op instead of throwing
        // EmptyStackException.
        if (!fragments.isEmpty()) {
            fragments.pop();
        }
    }
}
