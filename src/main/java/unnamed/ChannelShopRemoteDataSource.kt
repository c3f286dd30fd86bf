package unnamed

import dk.torletro.ott.leanback.channelshop.model.Lid

/** The channel-shop API: the user's subscriptions (lids) at a dealer. */
interface ChannelShopRemoteDataSource {
    suspend fun fetchLids(dealerCode: String): Result<List<Lid>>
}
