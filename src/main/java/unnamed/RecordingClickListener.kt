/*
 * Handles clicks on a leanback row: when the fragment is still attached and the clicked item is a
 * Content, that item's synopsis screen opens; any other item is ignored.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.synopsis.SynopsisActivity

/** Opens the details of the recording card that was clicked. */
class RecordingClickListener(private val fragment: Fragment) : OnItemViewClickedListener {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // A detached fragment has no activity, so the click is dropped.
        val activity = fragment.activity ?: return
        if (item is Content<*>) {
            SynopsisActivity.startSynopsisActivity(activity, item)
        }
    }
}
