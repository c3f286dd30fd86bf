/*
 * Hosts ApkChooserFragment as the root guided step in the content view. It adds the fragment only
 * on first creation, because a recreated activity restores it.
 */
package dk.torletro.ott.leanback.apkchooser

import android.os.Bundle
import androidx.leanback.app.GuidedStepFragment
import dk.torletro.ott.leanback.core.app.BaseActivity

class ApkChooserActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            GuidedStepFragment.addAsRoot(this, ApkChooserFragment(), android.R.id.content)
        }
    }
}
