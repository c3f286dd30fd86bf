/*
 * Lists, as a closed set, every action the sidebar can emit. Because the class is sealed, a when
 * over SidebarAction can cover all cases without an else branch. Object cases carry no data, while
 * data-class cases carry the sidebar type, optional request, notification key or rental content
 * they act on. Each case is also a ChannelAction.
 */
package dk.torletro.androidtv.sidebar

import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.Request
import unnamed.ChannelAction

sealed class SidebarAction : ChannelAction {
    data object NoAction : SidebarAction() {
        /**
         * Overrides the toString generated for the data object, which would otherwise return
         * "NoAction", so that logs show "Nothing" instead.
         */
        override fun toString(): String {
            return "Nothing"
        }
    }

    data class SwitchSidebar(val sidebarType: SidebarType) : SidebarAction()
    data object InHome : SidebarAction()
    data object NavigateToChangeSubscription : SidebarAction()
    data object NavigateToMyAccount : SidebarAction()
    data object SwitchSubscription : SidebarAction()
    data object NavigateToChannelShop : SidebarAction()
    data object NavigateToNoAccessChannelShop : SidebarAction()
    data object NavigateToSoundSettings : SidebarAction()
    data object NavigateToTips : SidebarAction()
    data object NavigateToSpeedTest : SidebarAction()
    data object NavigateToAndroidSettings : SidebarAction()
    data class Unsupported(val message: String) : SidebarAction()
    /**
     * The request is nullable, so these three navigation cases can be built without one.
     */
    data class NavigateToFavorites(val request: Request?) : SidebarAction()
    data class NavigateToContinueWatching(val request: Request?) : SidebarAction()
    data class NavigateToRecordings(val request: Request?) : SidebarAction()
    data class NotificationActionClicked(val key: String, val title: String) : SidebarAction()
    data class NotificationSeen(val key: String) : SidebarAction()
    data class NotificationDismissClicked(val key: String) : SidebarAction()
    data class LoadViewState(val sidebarType: SidebarType) : SidebarAction()
    data object NavigateToChannelSorting : SidebarAction()
    data object ForceLogout : SidebarAction()
    data class NavigateToRentalMovie(
        val contentId: String,
        val outputType: OutputType
    ) : SidebarAction()
}
