/*
 * Wraps a bound layout's root view, along with its title and grid, each looked up once by id.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/** The views of fragment_apps_details: the title over the apps grid. */
class FragmentAppsDetailsBinding(private val rootView: View, val title: TextView, val grid: RecyclerView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * The view must hold both ids; a missing one fails here, not on later use.
         */
        fun bind(view: View) = FragmentAppsDetailsBinding(view, view.findViewById(R.id.title), view.findViewById(R.id.grid))
    }
}
