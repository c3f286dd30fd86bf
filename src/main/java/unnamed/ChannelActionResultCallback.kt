package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import dk.torletro.ott.leanback.channels.page.ChannelsFragment
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity

/**
 * The ChannelsFragment branch of CallbackAdapter: the answer of ChannelActionDialogActivity.
 * Action 1 plays the channel long-pressed last (once the fragment's view is there), action 2
 * opens the channel order; other results do nothing.
 */
class ChannelActionResultCallback(
    private val fragment: ChannelsFragment,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        when (result.data?.getIntExtra("action", -1)) {
            1 -> {
                val channel = fragment.selectedChannel ?: return
                fragment.view?.post {
                    fragment.activity?.let {
                        ContentLauncher.launchDefault(it, channel.id, channel.outputType, false)
                    }
                }
            }
            2 -> fragment.sortingLauncher.launch(Intent(fragment.activity, ChannelSortingActivity::class.java))
            else -> Unit
        }
    }
}
