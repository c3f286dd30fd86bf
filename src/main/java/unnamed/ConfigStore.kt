package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Configuration
import dk.soltanex.torletro.tv.domain.model.odp.Navigation

/**
 * The store that holds the current [Configuration] object.
 */
interface ConfigStore {
    /**
     * These are star-projected collections, so callers can read entries but cannot insert typed
     * ones.
     */
    val entries: LinkedHashMap<String, Navigation>

    /**
     * The current [Configuration] object held by this store.
     */
    var configuration: Configuration?

    val items2: ArrayList<Navigation>
}
