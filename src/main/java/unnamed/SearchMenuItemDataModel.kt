package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Navigation

/**
 * navigation and visible are passed on to NavigationState; initialSearchText defaults to empty.
 */
data class SearchMenuItemDataModel(
        override val navigation: Navigation,
        override val visible: Boolean,
        val initialSearchText: String = ""
) : NavigationState(navigation, visible)
