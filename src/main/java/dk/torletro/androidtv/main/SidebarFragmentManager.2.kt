package dk.torletro.androidtv.main

import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.features.FeatureFlagsUpdateManager
import dk.torletro.androidtv.main.ui.menu.HorizontalMenuView
import dk.torletro.androidtv.sidebar.SidebarFragment
import dk.torletro.subscriptions.SubscriptionUiInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.CallbackDispatcher
import unnamed.NavigationRouter
import unnamed.NavigationState
import unnamed.RenderController
import unnamed.ResetUserDataTVUseCase

class MainScreenController(
    val navigationRouter: NavigationRouter,
    val mainMenuView: HorizontalMenuView,
    val secondaryMenuView: HorizontalMenuView,
    contentContainer: FrameLayout,
    val dimView: View,
    val subscriptionUiInteractor: SubscriptionUiInteractor,
    val subscriptionsRepository: RenderController,
    val resetUserDataUseCase: ResetUserDataTVUseCase,
    val featureFlagsUpdateManager: FeatureFlagsUpdateManager,
    fragmentManager: FragmentManager
) {
    val contentContainer: ViewGroup = contentContainer
    val sidebarFragment = SidebarFragment()
    var menuItems: List<NavigationState> = emptyList()

    // The switch runs on the IO dispatcher so the sidebar callback never blocks the main
    // thread.
    val switchSubscription: (String) -> Unit = { subscriptionId ->
        MainScope().launch(Dispatchers.IO) {
            SidebarFragmentManager(subscriptionsRepository, resetUserDataUseCase, featureFlagsUpdateManager).switchSubscription(subscriptionId)
        }
    }

    init {
        sidebarFragment.onSidebarAction = { CallbackDispatcher(1, this).invoke(it) }
        fragmentManager.commit {
            replace(R.id.sidebar_container, sidebarFragment)
        }
    }

    /**
     * Repeated calls with the same value return early, so a running animation is not restarted.
     * The tag starts null, which never equals a Boolean, so the first call always animates.
     */
    fun setSidebarExpanded(expanded: Boolean) {
        val container = contentContainer
        // The tag holds the last applied expanded state.
        if (container.tag == expanded) return
        container.tag = expanded

        dimView.animate().setDuration(250)
            .alpha(if (expanded) 0.5f else 0f)
        // Expanding slides the container left by its full measured width; collapsing returns it to
        // 0. It becomes visible before the slide starts and invisible only after the slide ends.
        container.animate().setDuration(500)
            .setInterpolator(DecelerateInterpolator(if (expanded) 5f else 2.5f))
            .translationX(if (expanded) -container.measuredWidth.toFloat() else 0f)
            .alpha(if (expanded) 1f else 0f)
            .withStartAction { if (expanded) contentContainer.visibility = View.VISIBLE }
            .withEndAction { if (!expanded) contentContainer.visibility = View.INVISIBLE }

        // Sidebar views are hidden at once on collapse, without waiting for the container
        // animation.
        if (!expanded) {
            sidebarFragment.getSidebarViews()?.forEach { it.visibility = View.GONE }
        }
    }
}
