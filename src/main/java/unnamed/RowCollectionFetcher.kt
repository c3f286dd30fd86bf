/*
 * Suspending source that turns a Request into a RowCollection.
 */
package unnamed

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.Request

interface RowCollectionFetcher {
    suspend fun fetchRows(request: Request): RowCollection
}
