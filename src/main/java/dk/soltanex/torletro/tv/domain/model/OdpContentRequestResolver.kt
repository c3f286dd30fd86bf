/*
 * Suspending contract that resolves an odp Request into a RowCollection; limitedParameters
 * defaults to true when omitted.
 */
package dk.soltanex.torletro.tv.domain.model

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.Request

interface OdpContentRequestResolver {
    suspend fun loadSuspendRequest(request: Request, limitedParameters: Boolean = true) : RowCollection
}
