/*
 * Fetches the fallback status and the channel list through the Retrofit service, checks each HTTP
 * response and passes its body to the mapper to build domain models. Both public methods run
 * inside runCatching, so a network exception, a failed or empty response, or a mapping error comes
 * back as a failed Result instead of being thrown.
 */
package dk.torletro.fallback.data.datasource

import dk.torletro.fallback.data.network.FallbackService
import java.io.IOException
import retrofit2.Response
import unnamed.ApiModelMapper
import unnamed.FallbackChannel
import unnamed.FallbackDataSource
import unnamed.FallbackInfo

class FallbackDataSourceImpl(
    private val service: FallbackService,
    private val converter: ApiModelMapper,
) : FallbackDataSource {

    override suspend fun getStatus(): Result<FallbackInfo> = runCatching {
        converter.mapStatus(requireBody(service.getStatus()))
    }

    override suspend fun getChannels(): Result<List<FallbackChannel>> = runCatching {
        converter.mapChannels(requireBody(service.getChannels()))
    }

    private companion object {
        // Returns the body of a successful response, otherwise fails with the error body or the HTTP message.
        @Throws(IOException::class)
        fun <T : Any> requireBody(response: Response<T>): T {
            with(response) {
                // Success means a 2xx code; on failure the message is the non-empty error body,
                // else the HTTP status message.
                return when (raw().isSuccessful) {
                    true -> checkNotNull(
                        value = body(),
                        lazyMessage = { "Response body is null!" },
                    )
                    else -> errorBody()?.string()
                        ?.takeIf { it.isNotEmpty() }
                        .let { error("${it ?: raw().message ?: "Unknown Error!"}") }
                }
            }
        }
    }
}
