package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.main.ui.banner.BannerCollapsedView
import dk.torletro.androidtv.main.ui.banner.BannerStackView
import dk.torletro.androidtv.main.ui.menu.HorizontalMenuView
import dk.torletro.androidtv.main.utils.OdpTextClock

/**
 * View binding of main_nav, the home shell of MainNavFragment; one field per id of the layout.
 */
class MainNavBinding private constructor(
    private val rootView: ConstraintLayout,
    val bannerCollapsedView: BannerCollapsedView,
    val bannerStackView: BannerStackView,
    val contentContainer: FrameLayout,
    val contentFragment: FrameLayout,
    val daily: OdpTextClock,
    val dimView: View,
    val menuGroup: Group,
    val primaryMenuView: HorizontalMenuView,
    val searchView: View,
    val secondaryMenuView: HorizontalMenuView,
    val sidebar: MainNavSidebarBinding,
    val topBar: View,
    val topBarView: LinearLayout,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainNavBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MainNavBinding {
            val root = inflater.inflate(R.layout.main_nav, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): MainNavBinding {
            val ids = intArrayOf(
                R.id.banner_collapsed_view, R.id.banner_stack_view, R.id.content_container,
                R.id.contentFragment, R.id.daily, R.id.dim_view, R.id.menu_group,
                R.id.primary_menu_view, R.id.search_view, R.id.secondary_menu_view, R.id.sidebar,
                R.id.top_bar, R.id.top_bar_view,
            )
            // The first id without a view is named in the exception, as generated bindings do.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")
            }
            return MainNavBinding(
                rootView as ConstraintLayout,
                views[0] as BannerCollapsedView,
                views[1] as BannerStackView,
                views[2] as FrameLayout,
                views[3] as FrameLayout,
                views[4] as OdpTextClock,
                views[5],
                views[6] as Group,
                views[7] as HorizontalMenuView,
                views[8],
                views[9] as HorizontalMenuView,
                MainNavSidebarBinding.bind(views[10]),
                views[11],
                views[12] as LinearLayout,
            )
        }
    }
}
