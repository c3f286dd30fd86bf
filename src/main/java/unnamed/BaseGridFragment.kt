/*
 * Builds the view in code: a vertical LinearLayout with the title at its natural height and the
 * grid given all remaining height (height 0, weight 1). The grid reference lives only as long as
 * the view, while titleView stays set after the view is destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingTitleView
import dk.torletro.ott.leanback.channels.sorting.EditableVerticalGridView

/**
 * A title (ChannelSortingTitleView) above an editable vertical grid; the subclass sets the grid's
 * columns and adapter once the view exists.
 */
open class BaseGridFragment : Fragment() {

    lateinit var titleView: View
        private set

    /**
     * Nullable rather than lateinit, so onDestroyView can clear it and requireVerticalGridView can
     * fail with a message afterwards.
     */
    private var verticalGridView: EditableVerticalGridView? = null

    /** The grid, between onCreateView and onDestroyView; throws outside that. */
    fun requireVerticalGridView(): EditableVerticalGridView =
        verticalGridView ?: throw IllegalStateException("Fragment $this has no grid view now")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val title = ChannelSortingTitleView(context)
        val grid = EditableVerticalGridView(context)
        titleView = title
        verticalGridView = grid
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view tree be freed while the fragment itself
        // lives on, for example on the back stack.
        verticalGridView = null
    }
}
