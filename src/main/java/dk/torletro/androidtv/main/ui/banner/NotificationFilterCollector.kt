/*
 * Turns each list of TV notifications into a sorted list of banner models and forwards it
 * downstream. Only critical notifications pass. Now-playing ones whose text contains the filter
 * phrase are dropped. Each remaining notification's source, resolved by BannerViewManager, picks
 * its ordering value, flag, action label and content action, and the list is ordered by
 * BannerComparator before it is emitted.
 */
package dk.torletro.androidtv.main.ui.banner

import dk.soltanex.epg.api.torletro.R
import unnamed.BannerDataModel
import unnamed.BannerRunnable
import dk.torletro.androidtv.main.ui.banner.model.BannerSource
import dk.torletro.androidtv.notification.domain.Importance
import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationFilterCollector(
    private val collector: FlowCollector<List<BannerDataModel>>,
    private val filterText: String,
    private val viewManager: BannerViewManager
) : FlowCollector<List<TvNotification>> {

    /**
     * Runs once per upstream list and rebuilds and re-emits the whole banner list each time.
     */
    override suspend fun emit(value: List<TvNotification>) {
        collector.emit(value
            .filter { notification -> notification.importance == Importance.CRITICAL }
            .filter { it.packageName != "Notification.NowPlaying" || !it.text.contains(filterText) }
            .map {
                BannerDataModel(
                    BannerViewManager.resolveSource(it),
                    when (BannerViewManager.resolveSource(it)) {
                        // Built-in sources get fixed negative values. FALLBACK gets Int.MAX_VALUE
                        // / 2 - 1 = 1073741822, one below NETWORK's 1073741823.
                        BannerSource.AUDIO -> -3
                        BannerSource.TOMBSTONE -> -1
                        BannerSource.FALLBACK -> Int.MAX_VALUE / 2 - 1
                        BannerSource.APP_UPGRADE -> -5
                        BannerSource.NETWORK -> Int.MAX_VALUE / 2
                        BannerSource.OS_UPGRADE -> -2
                        BannerSource.NAVIGATION_ONBOARDING -> -6
                        BannerSource.LOGIN -> -4
                        // SYSTEM values come from a registry shared across emits and keyed by
                        // notification key. A new key takes the next counter value (first 1, then
                        // 2), and a repeated key reuses its earlier value.
                        BannerSource.SYSTEM -> BannerViewManager.registry.getOrPut(it.key) { ++BannerViewManager.counter }
                    },
                    it.key,
                    it.title,
                    it.text,
                    it.smallIcon,
                    it.bigPicture,
                    when (BannerViewManager.resolveSource(it)) {
                        BannerSource.AUDIO -> false
                        BannerSource.TOMBSTONE -> true
                        BannerSource.FALLBACK -> true
                        BannerSource.APP_UPGRADE -> true
                        BannerSource.NETWORK -> true
                        BannerSource.OS_UPGRADE -> false
                        BannerSource.NAVIGATION_ONBOARDING -> false
                        BannerSource.LOGIN -> false
                        BannerSource.SYSTEM -> true
                    },
                    when (BannerViewManager.resolveSource(it)) {
                        // Fixed sources get localized labels from the view manager. FALLBACK and
                        // SYSTEM show the notification's own button label, and AUDIO and TOMBSTONE
                        // get an empty label.
                        BannerSource.AUDIO -> ""
                        BannerSource.TOMBSTONE -> ""
                        BannerSource.FALLBACK -> it.contentButtonLabel
                        BannerSource.APP_UPGRADE -> viewManager.getText(R.string.NotificationAppUpdateAction)
                        BannerSource.NETWORK -> viewManager.getText(R.string.NotificationNoConnectionAction)
                        BannerSource.OS_UPGRADE -> viewManager.getText(R.string.NotificationAppUpdateAction)
                        BannerSource.NAVIGATION_ONBOARDING -> viewManager.getText(R.string.NotificationNavigationOnboardingAction)
                        BannerSource.LOGIN -> viewManager.getText(R.string.LoginSignInAction)
                        BannerSource.SYSTEM -> it.contentButtonLabel
                    },
                    when (BannerViewManager.resolveSource(it)) {
                        // LOGIN gets a BannerRunnable on the view manager instead of the content
                        // action bound to the notification. Every banner gets a dismiss action
                        // bound to its notification.
                        BannerSource.LOGIN -> BannerRunnable(viewManager)
                        else -> ContentButtonAction(viewManager, it)
                    },
                    DismissButtonAction(viewManager, it)
                )
            }
            .sortedWith(BannerComparator()))
    }
}
