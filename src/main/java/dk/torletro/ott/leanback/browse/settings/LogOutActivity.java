/*
 * Hosts the log-out confirmation by placing a LogOutFragment as the root guided step in the
 * activity's content view.
 */
package dk.torletro.ott.leanback.browse.settings;

import android.os.Bundle;

import dk.torletro.ott.leanback.core.app.BaseActivity;
import dk.torletro.ott.leanback.core.app.BaseGuidedStepSupportFragment;

public class LogOutActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            BaseGuidedStepSupportFragment.addAsRoot(this, new LogOutFragment(), android.R.id.content);
        }
    }
}
