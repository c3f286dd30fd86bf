/*
 * Shows an action dialog for a Watch Next item, acts on the user's choice, and opens cards from
 * the expanded grid. showActionDialog starts WatchNextActionDialogActivity with the item under
 * "inputItem". The result comes back through resultLauncher to onActionDialogResult. That method
 * reads the item back from the result data, together with an "action" int: 1 removes the item from
 * the repository and 2 opens it. openWatchNextItem opens this app's items through ContentLauncher
 * and hands items from other apps to their own intent.
 */
package dk.torletro.ott.leanback.browse.watchnext

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.ott.leanback.core.model.Content
import kotlinx.coroutines.launch
import unnamed.ContentLauncher
import unnamed.WatchNextRepository

class WatchNextActionLauncher(
    private val watchNextRepository: WatchNextRepository,
    private val fragment: Fragment
) {

    /**
     * Fragments only allow registerForActivityResult before they reach the created state, so this
     * launcher must be built during the fragment's construction or early setup.
     */
    private val resultLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onActionDialogResult)

    fun showActionDialog(item: WatchNextItem) {
        val intent = Intent(fragment.requireActivity(), WatchNextActionDialogActivity::class.java)
        intent.putExtra("inputItem", item)
        resultLauncher.launch(intent)
    }

    /**
     * A click on a card of the expanded grid: a watch next item opens as openWatchNextItem does, a
     * channel package by its channel id, any other content by its own id.
     */
    fun loadActions(content: Content<*>) {
        val activity = fragment.requireActivity()
        when {
            content.isWatchNextItem() -> openWatchNextItem(activity, content.asWatchNextItem())
            content.isChannelPackage() -> ContentLauncher.launchDefault(activity, content.asChannelPackage().channelId.toString(), content.outputType)
            else -> ContentLauncher.launchDefault(activity, content.id, content.outputType)
        }
    }

    private fun onActionDialogResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A result without data or without the item does nothing, even when the result is OK.
            val intent = result.data ?: return
            val item = intent.getParcelableExtra<WatchNextItem>("inputItem") ?: return
            val activityContext = fragment.requireActivity()
            // Any other value does nothing, including the default -1 when no action was sent.
            when (intent.getIntExtra("action", -1)) {
                1 -> {
                    // The removal runs in the view's lifecycle scope, so it is cancelled if the
                    // fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        watchNextRepository.removeWatchNextItem(item)
                    }
                }

                2 -> {
                    openWatchNextItem(activityContext, item)
                }
            }
        }
    }

    companion object {
        fun openWatchNextItem(activity: FragmentActivity, item: WatchNextItem) {
            val appPackageName = activity.applicationContext.packageName
            // Items whose package name matches this app are opened by content id and output type,
            // and anything else is started through the item's stored intent.
            if (item.packageName == appPackageName) {
                ContentLauncher.launchDefault(
                    activity,
                    item.contentId,
                    item.outputType
                )
            } else {
                activity.startActivity(item.intent)
            }
        }
    }

}
