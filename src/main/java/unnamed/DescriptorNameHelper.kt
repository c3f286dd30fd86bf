package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Configuration
import dk.soltanex.torletro.tv.domain.model.odp.Navigation

object DescriptorNameHelper {
    /**
     * The "Min side" (my page) navigation of the stored configuration, whose requests hold the
     * personal rows (last viewed, last liked, recordings); null when the configuration has none.
     */
    fun findNavigation(configuration: Configuration): Navigation? =
        configuration.navigation.firstOrNull { it.guid == Navigation.GUID_MY_PAGE }
}
