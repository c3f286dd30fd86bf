/*
 * Fetches the lids for a dealer code with a GET and returns them wrapped in a Result, so any
 * exception the call throws becomes a failure value rather than propagating.
 */
package dk.torletro.channelshop.data.remote

import dk.torletro.ott.leanback.channelshop.model.Lid
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.ChannelShopRemoteDataSource

interface ChannelShopService {
    @GET("channelshop/v1/lids")
    suspend fun getLids(@Query("dealerCode") dealerCode: String): List<Lid>
}

class ChannelShopDataSourceImpl(private val service: ChannelShopService) : ChannelShopRemoteDataSource {
    override suspend fun fetchLids(dealerCode: String) = runCatching { service.getLids(dealerCode) }
}
