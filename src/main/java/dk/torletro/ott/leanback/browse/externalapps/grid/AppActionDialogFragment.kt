/*
 * Shows a guided-step dialog of actions for one installed app, looked up by the package name in
 * its arguments. The actions are built in a coroutine once the repository lookup returns. A click
 * hands the action's id back to the hosting activity as its result and then finishes that
 * activity.
 */
package dk.torletro.ott.leanback.browse.externalapps.grid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.lifecycleScope
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.AppItem

class AppActionDialogFragment: GuidedStepSupportFragment()
{
    companion object
    {
        @JvmField
        val defaultRequestCode = 0
    }

    private val appsRepository: AppsRepository by inject()

    var appItem: AppItem? = null

    /**
     * Reads appItem at the moment it is called, so while the lookup has not finished the title and
     * icon are null.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?) = GuidanceStylist.Guidance(appItem?.label, "", "", appItem?.banner)

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?)
    {
        // The actions are added, and shown, once the app item has been loaded
        lifecycleScope.launch {
            // A missing arguments bundle or key passes null to the repository.
            appItem = appsRepository.getAppByPackageName(arguments?.getString("packageName"))

            actions += newAction(1, getString(R.string.ExternalAppsDialogMoveTitle))
            actions += newAction(2, getString(R.string.GlobalOpen))

            // The Play Store entry gets no info action
            if(appItem?.packageName != "com.android.vending")
                actions += newAction(3, getString(R.string.ExternalAppsDialogInfoTitle))
            // The additions go into the same list that is handed to setActions, so the shown
            // actions are the ones added above.
            setActions(actions)
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction)
    {
        Intent().apply {
            // The id is narrowed from Long to Int, so the caller gets 1, 2 or 3 under the "action"
            // key.
            putExtra("action", action.id.toInt())
        }.also {
            // activity is null once the fragment is detached; then no result is set and nothing
            // finishes.
            activity?.setResult(Activity.RESULT_OK, it)
            activity?.finish()
        }
    }

    // Builds a plain text action with the default settings
    private fun newAction(id: Long, title: String) = GuidedAction.Builder(requireContext()).id(id).title(title).build()
}
