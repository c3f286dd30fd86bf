/*
 * Wraps a guided-step dialog fragment in an activity and forwards the intent's "label" string to
 * it as a fragment argument.
 */
package dk.torletro.ott.leanback.channels.page.misc

import android.os.Bundle
import dk.torletro.ott.leanback.core.app.BaseActivity
import unnamed.ChannelActionDialogFragment

class ChannelActionDialogActivity : BaseActivity(null) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            // A missing label becomes an empty string rather than null.
            val label = intent.getStringExtra("label") ?: ""
            val fragment = ChannelActionDialogFragment()
            fragment.arguments = Bundle().apply {
                putString("label", label)
            }
            // Shows the dialog fragment inside this activity
            androidx.leanback.app.GuidedStepSupportFragment.addAsRoot(this, fragment, android.R.id.content)
        }
    }
}
