package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import dk.soltanex.epg.api.torletro.R

/**
 * The long-press actions of a channel on the channels page, titled with the channel's "label":
 * 1 watches the channel, 2 opens the channel order. The chosen id goes back as the "action" extra
 * of an OK result.
 */
class ChannelActionDialogFragment : GuidedStepSupportFragment() {

    override fun onCreateGuidance(savedInstanceState: Bundle?) =
        GuidanceStylist.Guidance(arguments?.getString("label").orEmpty(), "", "", null)

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions += newAction(1, getString(R.string.GlobalWatchNow))
        actions += newAction(2, getString(R.string.SettingsChannelSortingTitle))
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        Intent().apply {
            putExtra("action", action.id.toInt())
        }.also {
            activity?.setResult(Activity.RESULT_OK, it)
            activity?.finish()
        }
    }

    private fun newAction(id: Long, title: String) =
        GuidedAction.Builder(requireContext()).id(id).title(title).build()
}
