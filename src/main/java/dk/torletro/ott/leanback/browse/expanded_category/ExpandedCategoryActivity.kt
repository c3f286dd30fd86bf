/*
 * Hosts the expanded category screen. Launcher.start stores the screen arguments in the intent
 * under the args class name. onCreate reads them back and passes them, under the same key, to a
 * new ExpandedCategoryFragment placed in the content view.
 */
package dk.torletro.ott.leanback.browse.expanded_category

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dk.torletro.ott.leanback.core.app.BaseActivity

class ExpandedCategoryActivity : BaseActivity(null) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails fast when the activity was started without the extra, for example when it was not
        // started through Launcher.
        val screenArguments: ExpandedCategoryScreenArgs = intent.getParcelableExtra(ExpandedCategoryScreenArgs::class.java.name)
            ?: throw IllegalStateException("Missing expected screen arguments, key: ${ExpandedCategoryScreenArgs::class.java.name}")

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the fragment it already holds, and adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, ExpandedCategoryFragment().apply {
                arguments = Bundle().apply { putParcelable(ExpandedCategoryScreenArgs::class.java.name, screenArguments) }
            }, null)
            .commit()
    }

    object Launcher {
        fun start(activity: Activity, screenArguments: ExpandedCategoryScreenArgs) {
            activity.startActivity(
                Intent(activity, ExpandedCategoryActivity::class.java)
                    .putExtra(ExpandedCategoryScreenArgs::class.java.name, screenArguments)
            )
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
