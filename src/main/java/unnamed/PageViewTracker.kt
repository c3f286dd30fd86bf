/*
 * Turns page-view tracking events into PageViewEvent reports sent through the sender, keeping the
 * current page, its type, section and authentication flag plus a stack of visited pages as shared
 * state. onEvent ignores other tracking events and handles the rest under a lock on this tracker,
 * so state updates and sends happen one at a time. A PageView starts a fresh stack and reports, a
 * PageNavigation reports and pushes, a BackNavigating pops without reporting, while Toggle and
 * PageMetrics only change what the next report carries.
 */
package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import dk.torletro.tracking.core.PageViewTrackerEvent

class PageViewTracker(val context: Context, val sender: EventSender) : EventHandler {
    data class PreviousPage(
        val pageName: String,
        val pageType: PageViewTrackerEvent.PageType?
    )

    data class SectionInfo(
        val sectionName: String?,
        val sectionRank: Int?,
        val sectionAncestryLevel: Int?
    )

    var pageType: PageViewTrackerEvent.PageType? = null
    var pageName: String? = null
    var sectionInfo: SectionInfo? = null
    var isAuthenticated: Boolean? = null
    var currentPageName = ""
    val previousPages = mutableListOf<PreviousPage>()

    override fun onEvent(event: TrackingEvent) {
        if (event is PageViewTrackerEvent) {
            synchronized(this) {
                handleEvent(event)
            }
        }
    }

    /**
     * Maps a page type to its localized analytics title; null or any unlisted type gives
     * "Unknown".
     */
    fun resolveTitle(pageType: PageViewTrackerEvent.PageType?) = when (pageType) {
        PageViewTrackerEvent.PageType.RootPage -> context.getString(R.string.analytics_Root)
        PageViewTrackerEvent.PageType.TvGuide -> context.getString(R.string.analytics_TvGuide)
        PageViewTrackerEvent.PageType.Synopsis -> context.getString(R.string.analytics_Synopsis)
        PageViewTrackerEvent.PageType.ContentPage -> context.getString(R.string.analytics_ContentPage)
        PageViewTrackerEvent.PageType.Channel -> context.getString(R.string.analytics_Channel)
        PageViewTrackerEvent.PageType.ChannelShop -> context.getString(R.string.analytics_ChannelShop)
        PageViewTrackerEvent.PageType.ToolTips -> context.getString(R.string.analytics_TipsAndTricks)
        PageViewTrackerEvent.PageType.ExternalApp -> context.getString(R.string.analytics_ExternalApps)
        else -> "Unknown"
    }

    fun trackCurrentPage() {
        // Nothing is sent until a page name and a page type have both been set by a PageView or
        // PageNavigation.
        if (currentPageName.isEmpty())  return
        val safePageType = pageType ?: return
        val hook =
            if (safePageType == PageViewTrackerEvent.PageType.RootPage) {
                PageViewEvent(
                    pageName = currentPageName,
                    pageTitle = resolveTitle(pageType),
                    pageReferralName = null,
                    pageReferralDepth = 0,
                    sectionInfo = null,
                    userOrSystemAuthentication = isAuthenticated
                )
            } else {
                // The previous page is looked up but not reported
                val previousPageName = previousPages.lastOrNull()?.let { it.pageName }
                val pageTypeToNavigateRulesWith = previousPages.lastOrNull()?.let { it.pageType }
                // The referral is pageName, which only a PageView sets, and the depth is the stack
                // size before this page is pushed: after PageView A then PageNavigation B, B
                // reports referral A with depth 1.
                PageViewEvent(
                    pageName = currentPageName,
                    pageTitle = resolveTitle(pageType),
                    pageReferralName = pageName,
                    pageReferralDepth = previousPages.size,
                    sectionInfo = sectionInfo,
                    userOrSystemAuthentication = isAuthenticated
                )
            }

        Logger.d("Tracking ViewPageEvent name: $currentPageName, type: $pageType")
        sender.send(hook)
    }

    fun handleEvent(event: PageViewTrackerEvent) {
        when (event) {
            is PageViewTrackerEvent.Toggle -> {
                isAuthenticated = event.flag
            }
            is PageViewTrackerEvent.PageView -> {
                currentPageName = event.pageName

                val newPageName = currentPageName
                val newPageType = event.pageType

                pageType = newPageType
                pageName = newPageName
                // Section info from an earlier PageMetrics is dropped on a full page view but kept
                // across PageNavigation.
                sectionInfo = null

                previousPages.clear()
                // The stack is cleared before reporting, so this report has depth 0 and its
                // referral name equals the new page's own name.
                trackCurrentPage()
                previousPages.add(PreviousPage(pageName = currentPageName, pageType = newPageType))
            }

            is PageViewTrackerEvent.PageMetrics -> {
                sectionInfo = SectionInfo(
                    sectionName = event.name,
                    sectionRank = event.firstValue,
                    sectionAncestryLevel = event.secondValue
                    )
            }

            is PageViewTrackerEvent.PageNavigation -> {
                currentPageName = event.pageName
                pageType = event.pageType
                trackCurrentPage()
                previousPages.add(PreviousPage(pageName = currentPageName, pageType = pageType))
            }

            is PageViewTrackerEvent.BackNavigating -> {
                if (previousPages.isNotEmpty()) {
                    // Backing out of an empty stack is ignored; popping only shortens the depth of
                    // the next report.
                    previousPages.removeAt(previousPages.lastIndex)
                }
            }
        }
    }
}
