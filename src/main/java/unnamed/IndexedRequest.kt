package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Request

/**
 * A request of the channels page with its position on the page.
 */
data class IndexedRequest(val request: Request, val index: Int)
