/*
 * Binds the main_nav_sidebar layout to typed fields. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up the container, the layout and the overlay by id, in that
 * order, and wraps them with the root. The first lookup that finds nothing ends the chain.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import dk.soltanex.epg.api.torletro.R

/**
 * View binding of main_nav_sidebar, the sidebar panel included by main_nav.
 */
class MainNavSidebarBinding private constructor(
    private val rootView: FrameLayout,
    val sidebarContainer: FrameLayout,
    val sidebarLayout: FrameLayout,
    val sidebarOverlay: View,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainNavSidebarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MainNavSidebarBinding {
            // Inflates with attachToParent false, so parent only supplies layout params. The next
            // line then attaches the view with addView, and a null parent skips that step.
            val root = inflater.inflate(R.layout.main_nav_sidebar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): MainNavSidebarBinding {
            // id is reassigned before each lookup, so when a lookup fails it still holds the
            // missing id for the error message below.
            var id = R.id.sidebar_container
            val sidebarContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
            if (sidebarContainer != null) {
                id = R.id.sidebar_layout
                val sidebarLayout = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
                if (sidebarLayout != null) {
                    id = R.id.sidebar_overlay
                    val sidebarOverlay = ViewBindings.findChildViewById<View>(rootView, id)
                    if (sidebarOverlay != null) {
                        // The root is cast to FrameLayout, so a root of any other type throws
                        // ClassCastException here.
                        return MainNavSidebarBinding(rootView as FrameLayout, sidebarContainer, sidebarLayout, sidebarOverlay)
                    }
                }
            }
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }
}
