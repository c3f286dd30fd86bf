/*
 * Defines the closed set of page-related tracking events that a Logger3 can receive, so a when
 * over them can be exhaustive.
 */
package dk.torletro.tracking.core

import unnamed.TrackingEvent

sealed class PageViewTrackerEvent:TrackingEvent {
    class PageView (val pageName:String,val pageType: PageType) : PageViewTrackerEvent()
    data object BackNavigating :PageViewTrackerEvent()
    class PageNavigation (val pageName:String,val pageType: PageType) : PageViewTrackerEvent()
    class PageMetrics (val name:String?,val firstValue: Int?, val secondValue: Int?) : PageViewTrackerEvent()
    /**
     * The flag is nullable; leaving it out gives false, but a caller can still pass null.
     */
    class Toggle (val flag: Boolean? = false) : PageViewTrackerEvent()

    enum class PageType{
        RootPage,
        Synopsis,
        ContentPage,
        Channel,
        ChannelShop,
        TvGuide,
        ToolTips,
        ExternalApp
    }
}
