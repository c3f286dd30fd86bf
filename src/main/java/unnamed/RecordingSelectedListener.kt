/*
 * Follows leanback item selection by switching the screen background to the selected Content's
 * background image. The background helper is created on the first usable selection and then kept
 * in a field for reuse.
 */
package unnamed

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.util.BackgroundHelper

/** Shows the selected recording's image as the screen background. */
class RecordingSelectedListener(private val fragment: Fragment) : OnItemViewSelectedListener {

    private var backgroundHelper: BackgroundHelper? = null

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        val activity = fragment.activity ?: return
        // Items that are not Content, or that have no background URL, leave the current background
        // unchanged.
        if (item !is Content<*> || TextUtils.isEmpty(item.backgroundImageUrl)) {
            return
        }
        // Because the helper is stored, prepareBackgroundManager runs only once per listener.
        val helper = backgroundHelper ?: BackgroundHelper(activity).also {
            it.prepareBackgroundManager()
            backgroundHelper = it
        }
        helper.updateBackground(item.backgroundImageUrl)
    }
}
