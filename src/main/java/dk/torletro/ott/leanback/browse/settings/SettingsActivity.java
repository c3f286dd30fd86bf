package dk.torletro.ott.leanback.browse.settings;

import android.os.Bundle;

import dk.torletro.ott.leanback.core.app.BaseActivity;

/**
 * Hosts the legacy settings (SettingsFragment); MainFragment opens it from its settings menu card.
 */
public class SettingsActivity extends BaseActivity {
    public SettingsActivity() {
        // No layout of its own: the settings fragment fills the content.
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
