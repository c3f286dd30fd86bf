package dk.torletro.androidtv.main.ui.banner

import dk.soltanex.epg.api.torletro.R
import unnamed.BannerDataModel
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
     * Each emission rebuilds and re-sorts the whole banner list, so the collector always receives
     * a complete replacement.
     */
    override suspend fun emit(value: List<TvNotification>) {
        // Only CRITICAL notifications become banners. A NowPlaying notification is also dropped
        // when its text contains filterText.
        collector.emit(value
            .filter { notification -> notification.importance == Importance.CRITICAL }
            .filter { it.packageName != "Notification.NowPlaying" || !it.text.contains(filterText) }
            .map {
                // resolveSource is called once for each field, so it must return the same source
                // for the same notification.
                BannerDataModel(
                    viewManager.resolveSource(it),
                    when (viewManager.resolveSource(it)) {
                        // Fixed sources get constant ranks. SERVICE sits one below NO_CONNECTION,
                        // e.g. 1073741822 against 1073741823.
                        BannerSource.NPAW -> -3
                        BannerSource.APP_COMING_SOON -> -1
                        BannerSource.SERVICE -> Int.MAX_VALUE / 2 - 1
                        BannerSource.APP_UPDATE -> -5
                        BannerSource.NO_CONNECTION -> Int.MAX_VALUE / 2
                        BannerSource.ONBOARDING_COMING_SOON -> -2
                        BannerSource.ONBOARDING_COMING_SOON_REWORK -> -6
                        BannerSource.LOGIN_EXPIRE -> -4
                        // getOrPut keeps the first number given to a key, so a transactional
                        // banner keeps its rank across emissions while new keys take the next
                        // counter value.
                        BannerSource.TRANSACTIONAL -> BannerViewManager.registry.getOrPut(it.key) { ++BannerViewManager.counter }
                    },
                    it.key,
                    it.title,
                    it.text,
                    it.smallIcon,
                    it.bigPicture,
                    when (viewManager.resolveSource(it)) {
                        BannerSource.NPAW -> false
                        BannerSource.APP_COMING_SOON -> true
                        BannerSource.SERVICE -> true
                        BannerSource.APP_UPDATE -> true
                        BannerSource.NO_CONNECTION -> true
                        BannerSource.ONBOARDING_COMING_SOON -> false
                        BannerSource.ONBOARDING_COMING_SOON_REWORK -> false
                        BannerSource.LOGIN_EXPIRE -> false
                        BannerSource.TRANSACTIONAL -> true
                    },
                    when (viewManager.resolveSource(it)) {
                        BannerSource.NPAW -> ""
                        BannerSource.APP_COMING_SOON -> ""
                        BannerSource.SERVICE -> it.contentButtonLabel
                        BannerSource.APP_UPDATE -> viewManager.getText(R.string.NotificationAppUpdateAction)
                        BannerSource.NO_CONNECTION -> viewManager.getText(R.string.NotificationNoConnectionAction)
                        BannerSource.ONBOARDING_COMING_SOON -> viewManager.getText(R.string.NotificationAppUpdateAction)
                        BannerSource.ONBOARDING_COMING_SOON_REWORK -> viewManager.getText(R.string.NotificationNavigationOnboardingAction)
                        BannerSource.LOGIN_EXPIRE -> viewManager.getText(R.string.LoginSignInAction)
                        BannerSource.TRANSACTIONAL -> it.contentButtonLabel
                    },
                    when (viewManager.resolveSource(it)) {
                        // Login-expiry banners run BannerRunnable instead of the notification's
                        // own content action.
                        BannerSource.LOGIN_EXPIRE -> BannerRunnable(viewManager)
                        else -> ContentButtonAction(viewManager, it)
                    },
                    DismissButtonAction(viewManager, it)
                )
            }
            .sortedWith(BannerComparator()))
    }
}
