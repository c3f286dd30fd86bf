package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Navigation

/**
 * Pairs a navigation target with whether it should currently be shown.
 */
abstract class NavigationState(open val navigation: Navigation, open val visible: Boolean)

/**
 * The guid of the item's navigation.
 */
val NavigationState.guid2: String
    get() = navigation.guid
