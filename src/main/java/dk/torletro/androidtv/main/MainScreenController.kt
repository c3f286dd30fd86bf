/*
 * Connects the main TV screen's sidebar to navigation and animates the content panel that slides
 * beside it. On construction it puts a SidebarFragment into the sidebar container and sends the
 * fragment's actions to handleSidebarAction. That method calls the matching NavigationRouter
 * method and then fades the content container out. setSidebarExpanded slides and fades the content
 * container and the dim overlay, and it ignores a repeat call with the same state. For a
 * subscription switch, the ID chosen through SubscriptionUiInteractor is passed to a
 * SidebarFragmentManager on the IO dispatcher.
 */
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
import dk.torletro.androidtv.sidebar.SidebarAction
import dk.torletro.androidtv.sidebar.SidebarFragment
import dk.torletro.subscriptions.SubscriptionUiInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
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
    /**
     * One instance per controller; the same fragment is committed in init and later queried for
     * its views on collapse.
     */
    val sidebarFragment = SidebarFragment()
    var menuItems: List<NavigationState> = emptyList()

    /**
     * Handed to requestServiceId as the result callback; each call starts its own coroutine on
     * Dispatchers.IO with a new SidebarFragmentManager, so the switch work runs off the main
     * thread.
     */
    val switchSubscription: (String) -> Unit = { subscriptionId ->
        MainScope().launch(Dispatchers.IO) {
            SidebarFragmentManager(subscriptionsRepository, resetUserDataUseCase, featureFlagsUpdateManager).switchSubscription(subscriptionId)
        }
    }

    init {
        // Set before the fragment is committed, so any action the fragment raises reaches
        // handleSidebarAction.
        sidebarFragment.onSidebarAction = { handleSidebarAction(it) }
        fragmentManager.commit {
            replace(R.id.sidebar_container, sidebarFragment)
        }
    }

    fun setSidebarExpanded(expanded: Boolean) {
        val container = contentContainer
        // The tag holds the last applied expanded state.
        if (container.tag == expanded) return
        // The tag starts as null, which equals neither true nor false, so the first call always
        // animates.
        container.tag = expanded

        // The dim overlay goes to half opacity over 250 ms when expanding, and fades fully out
        // when collapsing.
        dimView.animate().setDuration(250)
            .alpha(if (expanded) 0.5f else 0f)
        // Expanding slides the container left by its own measured width (400 px wide gives
        // translationX -400) and fades it in with a sharper deceleration. Collapsing returns it to
        // 0 and fades it out. VISIBLE is set when the expand starts so the slide-in can be seen,
        // and INVISIBLE only after the collapse ends so the fade-out can be seen.
        container.animate().setDuration(500)
            .setInterpolator(DecelerateInterpolator(if (expanded) 5f else 2.5f))
            .translationX(if (expanded) -container.measuredWidth.toFloat() else 0f)
            .alpha(if (expanded) 1f else 0f)
            .withStartAction { if (expanded) contentContainer.visibility = View.VISIBLE }
            .withEndAction { if (!expanded) contentContainer.visibility = View.INVISIBLE }

        if (!expanded) {
            // Sidebar views are hidden at once rather than after the animation; a null list skips
            // this step.
            sidebarFragment.getSidebarViews()?.forEach { it.visibility = View.GONE }
        }
    }

    /** The sidebar's actions, split out of CallbackDispatcher kind 1. */
    fun handleSidebarAction(action: SidebarAction) {
        val controller = this
        val router = controller.navigationRouter
        // Each branch yields the view to fade, or null for no fade. For continue watching,
        // favorites and recordings, the container fades only if the router returns true. Unlisted
        // actions also yield null.
        when (action) {
            is SidebarAction.InHome -> {
                router.openInHomeActivationScreen()
                controller.contentContainer
            }
            is SidebarAction.NavigateToAndroidSettings -> {
                router.openSettings()
                controller.contentContainer
            }
            is SidebarAction.NavigateToChangeSubscription -> {
                router.openChannelShopScreen(true)
                controller.contentContainer
            }
            is SidebarAction.NavigateToChannelShop -> {
                router.openChannelShopScreen(false)
                controller.contentContainer
            }
            is SidebarAction.NavigateToChannelSorting -> {
                router.openChannelOrdering()
                controller.contentContainer
            }
            is SidebarAction.NavigateToContinueWatching -> if (router.openContinueWatching(action.request)) controller.contentContainer else null
            is SidebarAction.NavigateToFavorites -> if (router.openFavorites(action.request)) controller.contentContainer else null
            is SidebarAction.NavigateToMyAccount -> {
                router.openMyAccount()
                controller.contentContainer
            }
            is SidebarAction.NavigateToNoAccessChannelShop -> {
                router.openChannelShop()
                controller.contentContainer
            }
            is SidebarAction.NavigateToRecordings -> if (router.openRowDetails(action.request)) controller.contentContainer else null
            is SidebarAction.NavigateToRentalMovie -> {
                router.openPlayerScreen(action.contentId, action.outputType)
                controller.contentContainer
            }
            is SidebarAction.NavigateToSoundSettings -> {
                router.openSoundSettings()
                controller.contentContainer
            }
            is SidebarAction.NavigateToSpeedTest -> {
                router.openSpeedTest()
                controller.contentContainer
            }
            is SidebarAction.NavigateToTips -> {
                router.openHelpAndSupport()
                controller.contentContainer
            }
            is SidebarAction.ForceLogout -> {
                router.openForcedLogoutScreen()
                controller.contentContainer
            }
            is SidebarAction.SwitchSubscription -> {
                // Opens the subscription picker from the SETTINGS starting point; the chosen ID is
                // sent to switchSubscription.
                controller.subscriptionUiInteractor.requestServiceId(
                    SubscriptionUiInteractor.StartingPoint.SETTINGS,
                    controller.switchSubscription
                )
                controller.contentContainer
            }
            else -> null
        }?.animate()
            ?.apply {
                // Fades the chosen view to fully transparent over 500 ms; its visibility is left
                // unchanged.
                setDuration(500L)
                alpha(0.0f)
            }
        Unit
    }
}
