/*
 * ViewBinding for a merge layout. The layout's children are inflated straight into the parent, so
 * the parent serves as the root, and the logo and title views are found within it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/**
 * View binding of view_button_card, a merge layout inflated into the ButtonCardView.
 */
class ChannelCardViews(
    private val rootView: ViewGroup,
    val logo: ImageView,
    val title: TextView,
) : ViewBinding {

    /**
     * The root is the parent passed to inflate, not a view of the layout itself.
     */
    override fun getRoot(): ViewGroup = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ChannelCardViews {
            // With a non-null parent, inflate attaches the merge layout's children to it; the
            // layout has no root view of its own.
            inflater.inflate(R.layout.view_button_card, parent)
            return ChannelCardViews(parent, parent.findViewById(R.id.logo), parent.findViewById(R.id.title))
        }
    }
}
