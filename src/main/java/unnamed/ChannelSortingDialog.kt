package unnamed

import android.content.Intent
import android.net.Uri
import dk.torletro.androidtv.tips.TipDetailsFragment
import dk.torletro.androidtv.tips.domain.ActionType
import dk.torletro.androidtv.tips.domain.TipDetailsItemDataModel

/**
 * Runs the action of a clicked tip slide for [fragment] (the same steps as ActionDispatcher kind 5):
 * settings and deep links as an intent action, external links as ACTION_VIEW, "CHANNEL_SORTING"
 * opens the channel sorting; a slide without an action moves on.
 */
class ChannelSortingDialog(private val fragment: TipDetailsFragment) {

    fun playTip(tip: TipDetailsItemDataModel) {
        val action = tip.action
        val actionType = tip.actionType
        if (action != null && actionType != null) when (actionType) {
            ActionType.ANDROID_SETTINGS -> fragment.startTipAction(Intent(action))
            ActionType.EXTERNAL_LINK -> fragment.startTipAction(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(action) })
            ActionType.APP_DEEP_LINK ->
                if (action == "CHANNEL_SORTING") show() else fragment.startTipAction(Intent(action))
        } else {
            fragment.advanceOrNavigate()
        }
    }

    /** Opens the channel sorting screen. */
    fun show() {
        fragment.startTipAction(
            Intent().setClassName(fragment.requireContext(), "dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity")
        )
    }
}
