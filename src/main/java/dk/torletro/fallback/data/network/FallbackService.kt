package dk.torletro.fallback.data.network

import dk.torletro.fallback.data.datasource.model.ChannelsApiModel
import dk.torletro.fallback.data.datasource.model.StatusApiModel

import retrofit2.Response as ApiResponse
import retrofit2.http.GET as HttpGet

/**
 * Fetches the fallback channel list and the service status as static JSON files.
 */
interface FallbackService {

    @HttpGet("/fallback.json")
    suspend fun getChannels(): ApiResponse<ChannelsApiModel>

    @HttpGet("/status.json")
    suspend fun getStatus(): ApiResponse<StatusApiModel>
}
