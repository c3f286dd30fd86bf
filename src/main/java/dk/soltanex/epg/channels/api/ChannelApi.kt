/*
 * Suspending Retrofit call for the channel list, keeping status and headers.
 */
package dk.soltanex.epg.channels.api

import retrofit2.Response
import retrofit2.http.GET

interface ChannelApi {
    @GET("epg/v2/channels")
    suspend fun getChannelsResponse(): Response<List<ChannelApiModel>>
}
