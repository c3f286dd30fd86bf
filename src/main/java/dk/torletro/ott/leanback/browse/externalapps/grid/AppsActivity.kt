/*
 * Opens the apps grid. The starter puts the screen arguments into the intent under the class name
 * of AppsScreenArgs, and onCreate reads them back and hands them to a new AppsFragment under the
 * same key. The activity fails fast when that extra is missing.
 */
package dk.torletro.ott.leanback.browse.externalapps.grid

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import dk.torletro.ott.leanback.core.app.BaseActivity

class AppsActivity : BaseActivity(null)
{
    companion object
    {
        @JvmField
        val defaultFlags = 0
    }

    object Starter
    {
        @JvmStatic
        fun start(activity: FragmentActivity, screenArgs: AppsScreenArgs) = activity.startActivity(Intent(activity, AppsActivity::class.java).putExtra(AppsScreenArgs::class.java.name, screenArgs))
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Missing arguments throw IllegalStateException here, rather than building a fragment
        // without settings.
        val screenArgs = intent.getParcelableExtra<AppsScreenArgs>(AppsScreenArgs::class.java.name) ?: error("Missing expected screen arguments, key: ${(AppsScreenArgs::class.java.name)}")

        // The fragment is built on every creation but committed only on the first; on recreation
        // this instance is dropped.
        val fragment = AppsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(AppsScreenArgs::class.java.name, screenArgs)
            }
        }

        // This runs on first creation only; on recreation the system restores the fragment.
        // replace keeps a single fragment in the content container.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(android.R.id.content, fragment)
            }
        }
    }
}
