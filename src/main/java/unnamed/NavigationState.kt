package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Navigation

/**
 * Pairs a navigation target with whether it should currently be shown.
 */
abstract class NavigationState(open val navigation: Navigation, open val visible: Boolean)
