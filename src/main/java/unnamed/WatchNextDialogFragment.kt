/*
 * Leanback guided-step dialog for one WatchNextItem: newInstance stores the item in the arguments,
 * onCreateActions reads it back into watchNextItem and adds a delete action (id 1) and an open
 * action (id 2). A click sends the chosen id and the same item back to the hosting activity as an
 * OK result and finishes it, while the title and optional cover icon are taken from the item.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.continuewatching.WatchNextItem

class WatchNextDialogFragment: GuidedStepSupportFragment() {

    var watchNextItem: WatchNextItem? = null

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Description and breadcrumb are empty and no icon drawable is set; a null item gives a
        // null title.
        return GuidanceStylist.Guidance(watchNextItem?.title, "", "", null)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val i = Intent()
        // The caller reads the action id, 1 for delete and 2 for open, together with the same
        // item. If activity is null, no result is set.
        i.putExtra("action", action.id.toInt())
        i.putExtra("inputItem", this.watchNextItem)
        this.activity?.setResult(Activity.RESULT_OK, i)
        this.activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon view is made visible and loaded only when the item has a cover URL.
        watchNextItem?.coverImageUrl?.let { url ->
            guidanceStylist.iconView.visibility = View.VISIBLE
            ImageLoader.load(guidanceStylist.iconView, url)
        }
    }

    override fun onCreateActions(list: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // GuidedStepSupportFragment calls onCreateActions from onCreate, before the view is built,
        // so watchNextItem is set by the time onCreateGuidance and onViewCreated read it.
        this.watchNextItem = this.arguments?.getParcelable("inputItem")

        var text = getString(R.string.WatchNextDialogDeleteTitle)
        val delete = GuidedAction.Builder(requireContext()).id(1L).title(text).build()
        list.add(delete)

        text = getString(R.string.GlobalOpen)
        val open = GuidedAction.Builder(requireContext()).id(2L).title(text).build()
        list.add(open)
    }

    companion object {
        /**
         * Uses the same "inputItem" key that onCreateActions reads; a null item is stored as null
         * and leaves watchNextItem null.
         */
        fun newInstance(item: WatchNextItem?): WatchNextDialogFragment =
            WatchNextDialogFragment().apply { arguments = bundleOf("inputItem" to item) }
    }
}
