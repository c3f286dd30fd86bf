package unnamed

import dk.soltanex.torletro.tv.domain.model.OdpContentRequestResolver
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.ott.leanback.api.odp.OdpClient

/** Resolves a content request through the ODP client against the app's base URL. */
class OdpContentClient(private val odpClient: OdpClient, private val baseUrl: String) : OdpContentRequestResolver, RowCollectionFetcher {
    override suspend fun loadSuspendRequest(request: Request, limitedParameters: Boolean): RowCollection =
        odpClient.loadSuspendRequest(request, baseUrl, limitedParameters)

    // As LazyDefaults.ClientRowCollectionFetcher: the base URL as key, always false.
    override suspend fun fetchRows(request: Request): RowCollection =
        odpClient.loadSuspendRequest(request, baseUrl, false)
}
