package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Navigation

/**
 * A top-menu item shown as text: its navigation, whether it is active, and its title.
 */
class TextMenuItem(
    navigation: Navigation,
    visible: Boolean,
    val titleText: String,
) : NavigationState(navigation, visible)
