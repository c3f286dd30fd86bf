/*
 * Reads the Watch Next item passed under "inputItem" and shows WatchNextDialogFragment for it as
 * the activity's only content.
 */
package dk.torletro.ott.leanback.browse.watchnext

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.ott.leanback.core.app.BaseActivity
import unnamed.WatchNextDialogFragment

/**
 * Hosts the Watch Next action dialog.
 */
class WatchNextActionDialogActivity : BaseActivity(null) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second dialog.
        if (savedInstanceState == null) {
            // The key must match the one WatchNextActionLauncher writes, and the item is null if
            // the extra is missing.
            val inputItem = intent?.getParcelableExtra<WatchNextItem>("inputItem")

            // Add the dialog fragment as the content
            val b = WatchNextDialogFragment.newInstance(inputItem)
            GuidedStepSupportFragment.addAsRoot(this@WatchNextActionDialogActivity, b, android.R.id.content)
        }
    }
}
