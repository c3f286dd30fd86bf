/*
 * Hosts the app action dialog as the root guided step in the activity's content view, passing on
 * the package name the activity was started with.
 */
package dk.torletro.ott.leanback.browse.externalapps.grid

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import dk.torletro.ott.leanback.core.app.BaseActivity

class AppActionDialogActivity: BaseActivity(null)
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Only on first creation; after recreation the fragment manager restores the dialog, and
        // adding it again would add a second copy.
        if(savedInstanceState == null)
        {
            val requestCode = AppActionDialogFragment.defaultRequestCode
            // A missing extra becomes an empty string, which is passed on as is.
            val packageName = intent.getStringExtra("packageName") ?: ""

            val dialog = AppActionDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("packageName", packageName)
                }
            }

            GuidedStepSupportFragment.addAsRoot(this, dialog, android.R.id.content)
        }
    }
}
