/*
 * Starts a view-model coroutine that turns the start parameters into requests and wraps each in a
 * ConcurrentRequest subtype chosen by its function or type. It then publishes the list to
 * resultState and records a page-view analytics event.
 */
package dk.torletro.ott.leanback.browse.content

import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.tracking.core.PageViewTrackerEvent
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal fun RowsViewModel.startLoading() = viewModelScope.launch {
    // The refresh time is taken when loading begins, before any repository call suspends.
    lastRefreshTime = System.currentTimeMillis()
    val result = when (val params = startParams) {
        is RowsFragment.StartParams.PageLinkRequest -> retrievePageLinkRequests(params.request)
        is RowsFragment.StartParams.GuidRequest -> {
            val navigation = navigationRepository.getPageNavigationItem(params.guid)
            // A missing navigation item gives an empty title and a null request list, which ends
            // as an empty resultState.
            pageTitle = navigation?.title ?: ""
            navigation?.requests
        }
        is RowsFragment.StartParams.ListRequest -> {
            pageTitle = params.n1Title
            params.requests
        }
        else -> emptyList()
    }

    // Each request's list index becomes its functionIndex, so its position on the page is kept;
    // for example, a watch_next request third in the list gets index 2.
    resultState.value = result
        ?.mapIndexed { functionIndex: Int, requestContext: Request ->
            when (requestContext.function) {
                "shortcuts" -> ShortcutConcurrentRequest(requestContext, functionIndex)
                "installed_apps" -> ProgressiveAppConcurrentRequest(requestContext, functionIndex)
                "watch_next" -> ProgressiveWatchNextConcurrentRequest(requestContext, functionIndex)
                "fallback" -> FallbackConcurrentRequest(requestContext, functionIndex)
                else ->
                    if (requestContext.requestType == "Shortcut")
                        // When the function is not known, requestType is checked first and
                        // isLiveTvContent second, so a Shortcut type wins even for live TV
                        // content.
                        ShortcutConcurrentRequest(requestContext, functionIndex)
                    else if (requestContext.isLiveTvContent)
                        ProgressiveContentConcurrentRequest(requestContext, functionIndex)
                    else
                        ContentConcurrentRequest(requestContext, functionIndex)
            }
        } ?: emptyList()

    // A null startParams counts as a non-root page and is tracked as a content-page navigation.
    if (startParams?.isRootPage == true) {
        analytics.track(PageViewTrackerEvent.PageView(pageTitle ?: "", PageViewTrackerEvent.PageType.RootPage))
    } else {
        analytics.track(PageViewTrackerEvent.PageNavigation(pageTitle ?: "", PageViewTrackerEvent.PageType.ContentPage))
    }
}
