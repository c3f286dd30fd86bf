package unnamed

import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.fragment.app.Fragment

/**
 * Selection in the search page's result rows: once a result card is selected the keyboard of the
 * search field is closed.
 */
class SearchItemViewSelectedListener(private val fragment: Fragment) : OnItemViewSelectedListener {
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        val view = fragment.view
        if (item != null && view != null) KeyboardHelper.hide(view)
    }
}
