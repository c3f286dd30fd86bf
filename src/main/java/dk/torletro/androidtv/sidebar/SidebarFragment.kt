package dk.torletro.androidtv.sidebar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dk.torletro.androidtv.sidebar.ui.SidebarView

class SidebarFragment : Fragment() {
    // Receives every action emitted by the sidebar.
    var onSidebarAction: ((SidebarAction) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is a bare FrameLayout with nothing inflated. Sidebars are added as children
        // later, and getSidebarViews relies on that.
        return FrameLayout(requireContext())
    }

    // Builds the sidebar for the given type and forwards its actions to onSidebarAction.
    fun addSidebar(type: SidebarType, listener: (Int) -> View?) {
        lifecycleScope.launchWhenStarted {
            addSidebarContent(listener, type)
        }
    }

    /**
     * Returns null before the view exists. Otherwise it returns only the sidebar children.
     */
    fun getSidebarViews(): Sequence<SidebarView>? {
        return (view as? ViewGroup)?.children?.filterIsInstance<SidebarView>()
    }

    companion object {
        const val SIDEBAR_INDEX = 0
    }
}
