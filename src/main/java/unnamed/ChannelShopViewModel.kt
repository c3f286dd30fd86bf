package unnamed

import dk.torletro.tracking.core.PageViewTrackerEvent

/** What the web channel shop screen reads: the token, the shop access and device class, the shop address. */
class ChannelShopViewModel(val auth: TokenSource, val deviceInfo: ChannelShopSource, val baseUrl: String, private val tracker: Logger3) {
    fun trackPageView() = tracker.track(PageViewTrackerEvent.PageView("ChannelShop", PageViewTrackerEvent.PageType.ChannelShop))
}
