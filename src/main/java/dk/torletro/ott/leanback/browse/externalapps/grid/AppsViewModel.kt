/*
 * Loads the app list from the repository into a cached list and publishes it through appsResult. A
 * load while the cache is empty emits AppsLoaded with the item being edited and its position.
 * Later loads emit AppsUpdated only when the package order differs. saveData replaces the cache
 * with the user's order and persists it on viewModelScope.
 */
package dk.torletro.ott.leanback.browse.externalapps.grid

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository
import dk.torletro.tracking.core.PageViewTrackerEvent
import kotlinx.coroutines.launch
import unnamed.AppItem
import unnamed.Logger3
import unnamed.TokenSource

class AppsViewModel(
    private val repository: AppsRepository,
    val tracker: Logger3,
    val settings: TokenSource
) : ViewModel() {
    val appsResult = MutableLiveData<AppsState>()
    /**
     * Cache that load compares new results against; while it is empty, a load is treated as a
     * first load, so a load returning no apps makes the next load emit AppsLoaded again.
     */
    private var appItems = mutableListOf<AppItem>()

    fun trackPageView(title: String) = tracker.track(PageViewTrackerEvent.PageView(title, PageViewTrackerEvent.PageType.RootPage))

    fun trackFunctionality(packageName: String) = tracker.track(PageViewTrackerEvent.PageNavigation(packageName, PageViewTrackerEvent.PageType.ExternalApp))

    /** Arrows show on the sides the edited card can still move to. */
    fun updateEditCard(card: AppEditCardView, position: Int, size: Int) = card.setEditModeArrows(
        if (position > 0) View.VISIBLE else View.INVISIBLE, View.INVISIBLE,
        if (position < size - 1) View.VISIBLE else View.INVISIBLE, View.INVISIBLE
    )

    fun loadData(editAppItemPackageName: String?) = viewModelScope.launch { load(editAppItemPackageName) }

    private suspend fun load(editAppItemPackageName: String?) {
        // A null package name requests the APPS_PAGE ordering; any other value requests
        // APPS_SLING.
        val newAppItems = if (editAppItemPackageName == null) {
            repository.loadAppsList(AppsRepository.DefaultOrderType.APPS_PAGE)
        } else {
            repository.loadAppsList(AppsRepository.DefaultOrderType.APPS_SLING)
        }

        if (appItems.isEmpty()) {
            appItems.addAll(newAppItems)
            // These lookups go to the repository, not appItems, and receive the same package name,
            // which may be null.
            val editAppItem = repository.getAppByPackageName(editAppItemPackageName)
            val editAppPosition = repository.getPositionByPackageName(editAppItemPackageName)
            // toList copies the cache, so later clear and addAll calls leave the published list
            // unchanged.
            appsResult.value =
                AppsState.AppsLoaded(
                    appItems = appItems.toList(),
                    editAppItem = editAppItem,
                    editAppPosition = editAppPosition
                )
        } else {
            // Nothing to publish when the same apps come back in the same order
            if (appItems.size == newAppItems.size
                && appItems.zip(newAppItems)
                    .all { (oldItem, newItem) -> oldItem.packageName == newItem.packageName}
            ) {
                return
            } else {
                appItems.clear()
                appItems.addAll(newAppItems)
                appsResult.value = AppsState.AppsUpdated(appItems.toList())
            }
        }
    }

    fun saveData(sortedAppItems: List<AppItem>) {
        // The cache is replaced before the save finishes, so a later load that returns this same
        // order publishes nothing.
        appItems = sortedAppItems.toMutableList()
        viewModelScope.launch { repository.saveAppsList(sortedAppItems) }
    }
}
