package dk.torletro.ott.leanback.browse.externalapps.grid

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.ActionItem
import unnamed.AppItem
import unnamed.GuidancePresenter
import unnamed.GuidedActionsFragment

class AppActionDialogFragment: GuidedActionsFragment()
{
    companion object
    {
        @JvmField
        val defaultRequestCode = 0
    }

    private val appsRepository: AppsRepository by inject()

    var appItem: AppItem? = null

    /**
     * Label and banner stay null until the repository lookup has set appItem.
     */
    override fun createGuidance() = GuidancePresenter.Info(appItem?.label, "", "", appItem?.banner)

    override fun onCreateActions(actions: MutableList<ActionItem>)
    {
        // The actions are added once the app item has been loaded
        lifecycleScope.launch {
            appItem = appsRepository.getAppByPackageName(arguments?.getString("packageName"))

            actions += newAction(1, getString(R.string.ExternalAppsDialogMoveTitle))
            actions += newAction(2, getString(R.string.GlobalOpen))

            // The Play Store entry gets no info action
            if(appItem?.packageName != "com.android.vending")
                actions += newAction(3, getString(R.string.ExternalAppsDialogInfoTitle))
        }
    }

    override fun onActionClicked(action: ActionItem)
    {
        Intent().apply {
            // The id is narrowed to Int. This is exact for the ids 1 to 3 used here.
            putExtra("action", action.id.toInt())
        }.also {
            // With no attached activity, no result is set and nothing finishes.
            activity?.setResult(Activity.RESULT_OK, it)
            activity?.finish()
        }
    }

    // Builds a plain text action with the default settings
    private fun newAction(id: Long, title: String) = ActionItem().apply {
        this.id = id
        this.title = title
        editTitle = null
        description = null
        editDescription = null
        icon = null
        actionType = 0
        inputType = 524289
        descriptionInputType = 524289
        editInputType = 1
        descriptionEditInputType = 1
        flags = 112
        checkSetId = 0
    }
}
