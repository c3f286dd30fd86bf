/*
 * Turns a stream of TV notifications into banners and keeps a stack view and a collapsed view
 * showing the first banner not dismissed. process seeds the incoming flow with an empty list, and
 * each emitted list replaces notifications and runs updateViews. updateViews redraws both views
 * from getTopNotification and reports through onHasBannersChanged whether a banner remains. The
 * expanded flag swaps which of the two views is visible.
 */
package dk.torletro.androidtv.main.ui.banner

import androidx.lifecycle.LifecycleOwner
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.main.ui.banner.model.BannerSource
import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import unnamed.BannerDataModel
import unnamed.DeviceClass
import unnamed.JobHolder
import unnamed.NavigationRouter
import unnamed.NotificationManager

class BannerViewManager(
    val stackView: BannerStackView,
    private val collapsedView: BannerCollapsedView,
    val notificationManager: NotificationManager,
    val navigationRouter: NavigationRouter,
    private val deviceType: DeviceClass,
) {
    companion object {
        val registry = mutableMapOf<String, Int>()
        var counter: Int = 0

        /**
         * Checks run in order: text containing "wi-fi" wins over the tag, and the tag over the id
         * in progressMax. The text match is case-sensitive, so "Wi-Fi" falls through. Anything
         * unmatched becomes SYSTEM.
         */
        fun resolveSource(notification: TvNotification): BannerSource {
            if (notification.text.contains("wi-fi")) return BannerSource.NETWORK
            if (notification.tag == "Notification.NowPlaying") return BannerSource.AUDIO

            // Fixed ids of the app's own notifications
            return when (notification.progressMax) {
                7752103 -> BannerSource.LOGIN
                7718671 -> BannerSource.FALLBACK
                7755337 -> BannerSource.APP_UPGRADE
                7735339 -> BannerSource.NAVIGATION_ONBOARDING
                7979 -> BannerSource.TOMBSTONE
                7735337 -> BannerSource.OS_UPGRADE
                else -> BannerSource.SYSTEM
            }
        }
    }

    private var notificationCollectionJob: Job by JobHolder()

    var notifications: List<BannerDataModel> = emptyList()
    private val dismissedIds = mutableSetOf<String>()

    var onHasBannersChanged: ((Boolean) -> Unit)? = null

    /**
     * Repeated values are ignored. With no banner showing, the value is only stored without
     * animating, and the next updateViews applies it.
     */
    var expanded: Boolean = true
        set(value) {
            if (field == value) return
            field = value

            if (getTopNotification() == null) return

            stackView.animateSlideVisibility(value)
            collapsedView.animateVisibility(!value)
        }

    fun isLoginActive(): Boolean {
        return getTopNotification()?.source == BannerSource.LOGIN
    }

    init {
        // A dismiss click in the stack is handed to the clicked banner's own dismissAction.
        stackView.onBannerDismissClicked = { banner ->
            banner.dismissAction.run()
        }
    }

    fun process(
        notificationFlow: StateFlow<List<TvNotification>>,
        lifecycleOwner: LifecycleOwner
    ) {
        val appName = stackView.context.getString(R.string.AppName)
        val bannerSource = NotificationFlow(notificationFlow, appName, this)

        // The empty list emitted first clears both views and fires onHasBannersChanged(false)
        // before any real data arrives.
        notificationCollectionJob = bannerSource
            .onStart { emit(emptyList()) }
            .collectWithLifecycle(lifecycleOwner) { banners ->
                notifications = banners
                updateViews()
            }
    }

    fun updateViews() {
        // The collapsed view is hidden first and shown again only when a banner exists while
        // collapsed. With no banner, neither branch runs, so the stack keeps its current slide
        // state.
        collapsedView.animateVisibility(visible = false)
        val topNotification = getTopNotification()
        val hasTopNotification = topNotification != null
        stackView.setDataModel(topNotification, deviceType)
        collapsedView.setDataModel(topNotification)

        if (hasTopNotification && !expanded) {
            collapsedView.animateVisibility(visible = true)
            stackView.animateSlideVisibility(false)
        } else if (hasTopNotification) {
            stackView.animateSlideVisibility(true)
        }

        onHasBannersChanged?.invoke(hasTopNotification)
    }

    fun getTopNotification(): BannerDataModel? {
        // Keeps list order. Returns null for an empty list or when every contentKey is in
        // dismissedIds.
        return notifications.filter { it.contentKey !in dismissedIds }.firstOrNull()
    }

    fun getText(resId: Int) = stackView.context.getString(resId)
}
