package unnamed

import androidx.lifecycle.ViewModel
import dk.torletro.tracking.core.PageViewTrackerEvent

class SettingsViewModel(
    val repository: ChannelShopSource,
    navigationRepository: NavigationRepository,
    val config: Logger3
) : ViewModel() {

    /**
     * Read once at construction; later sign-in changes are not reflected.
     */
    val enabled: Boolean = navigationRepository.isSignedIn()

    /** A root page is tracked as such; a page opened from another one as a content page. */
    fun trackPageView(title: String, isRootPage: Boolean) = config.track(
        PageViewTrackerEvent.PageView(
            title,
            if (isRootPage) PageViewTrackerEvent.PageType.RootPage else PageViewTrackerEvent.PageType.ContentPage,
        )
    )
}
