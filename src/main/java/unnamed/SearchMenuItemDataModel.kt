package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Navigation

/**
 * navigation and isActive are passed on to MenuItem; initialSearchText defaults to empty.
 */
data class SearchMenuItemDataModel(
        override val navigation: Navigation,
        override val isActive: Boolean,
        val initialSearchText: String = ""
) : MenuItem(navigation, isActive)
