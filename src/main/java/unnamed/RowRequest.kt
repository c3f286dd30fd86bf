package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Request

/** A row's request with its place among the page's rows. */
data class RowRequest(val request: Request, val priority: Int)
