/*
 * Opens a page link's navigation item: several requests go to the row details screen, and a single
 * request goes to ExpandedCategoryActivity.
 */
package dk.torletro.ott.leanback.browse.content

import androidx.fragment.app.FragmentActivity
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryActivity
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryScreenArgs

internal suspend fun RowsViewModel.navigateFromPageLinkOrShortcut(pageLinkGuid: String, activity: FragmentActivity) {
    navigationRepository.getPageNavigationItem(pageLinkGuid)?.requests?.also {
        // For example, three requests open row details keyed by the guid, while one request takes
        // the else branch.
        if (it.size > 1) {
            openRowDetails(activity, pageLinkGuid)
        } else {
            // An empty request list or a missing navigation item leads to no navigation, and the
            // header title and subtitle come from the view model.
            it.firstOrNull()?.also { request ->
                ExpandedCategoryActivity.Launcher.start(
                    activity,
                    ExpandedCategoryScreenArgs(
                        request.outputType,
                        request.label,
                        headerTitle,
                        headerSubtitle,
                        request,
                        false
                    )
                )
            }
        }
    }
}
