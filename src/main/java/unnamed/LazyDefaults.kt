/*
 * Holds a Koin module built from MultiFunction(10) and a row fetcher. The fetcher loads each
 * request through an OdpClient using the key fixed at construction.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.ott.leanback.api.odp.OdpClient

object LazyDefaults {
    val lazyInstance: Module = module(moduleDeclaration = MultiFunction(10) as Module.() -> Unit)

    class ClientRowCollectionFetcher(val client: OdpClient, val key : String) : RowCollectionFetcher {
        override suspend fun fetchRows(request: Request): RowCollection =
            client.loadSuspendRequest(request, key, false)

    }
}
