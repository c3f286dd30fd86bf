/*
 * Fetches the first thumbnail through ThumbnailService and maps the Retrofit response to a Result.
 * Successful responses with a body become success. Other outcomes become failures that carry a
 * message.
 */
package dk.torletro.player.thumbnails.datasource

import dk.torletro.player.thumbnails.domain.Thumbnail
import retrofit2.Response

class ThumbnailDataSourceImpl(private val thumbnailService: ThumbnailService) :
    ThumbnailDataSource {
    private fun asResult(response: Response<Thumbnail>): Result<Thumbnail> {
        // On a successful status a null body still fails with "Body is null". Otherwise the
        // message is the error body if it is non-empty, else the raw response message, else
        // "Unknown Error!".
        return if (response.raw().isSuccessful) {
            response.body()?.let { Result.success(it) } ?: kotlin.run {
                Result.failure(Exception("Body is null"))
            }
        } else {
            (response.errorBody()?.string()?.takeIf { it.isNotEmpty() } ?: response.raw().message
            ?: "Unknown Error!").let {
                Result.failure(Exception(it))
            }
        }
    }


    override suspend fun getFirstThumbnail(
        streamUrl: String,
        assetName: String
    ): Result<Thumbnail> = asResult(
        thumbnailService.getFirstThumbnail(
            streamUrl,
            assetName
        )
    )

}
