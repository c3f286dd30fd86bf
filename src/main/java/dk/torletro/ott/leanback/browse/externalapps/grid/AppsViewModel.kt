package dk.torletro.ott.leanback.browse.externalapps.grid

import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository
import kotlinx.coroutines.flow.MutableStateFlow

class AppsViewModel(
    private val repository: AppsRepository,
    private val state: MutableStateFlow<AppsState>
) {
    private var appItems = mutableListOf<AppItem>()

    suspend fun loadData(editAppItemPackageName: String?) {
        // Passing a package to edit switches to the APPS_SLING default order.
        val newAppItems = if (editAppItemPackageName == null) {
            repository.loadAppsList(AppsRepository.DefaultOrderType.APPS_PAGE)
        } else {
            repository.loadAppsList(AppsRepository.DefaultOrderType.APPS_SLING)
        }

        // An empty list counts as not yet loaded, so an empty result keeps later loads on this
        // path.
        if (appItems.isEmpty()) {
            appItems.addAll(newAppItems)
            val editAppItem = repository.getAppByPackageName(editAppItemPackageName)
            val editAppPosition = repository.getPositionByPackageName(editAppItemPackageName)
            // Copies are published so the later clear and addAll cannot change a state already
            // emitted.
            state.value =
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
                state.value = AppsState.AppsUpdated(appItems.toList())
            }
        }
    }

    suspend fun saveData(sortedAppItems: List<AppItem>) {
        // The saved order becomes the comparison base, so a later load returning that order
        // publishes nothing.
        appItems = sortedAppItems.toMutableList()
        repository.saveAppsList(sortedAppItems)
    }
}
