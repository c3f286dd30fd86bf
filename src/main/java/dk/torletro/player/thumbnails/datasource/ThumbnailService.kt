/*
 * Retrofit definition of the thumbnail endpoint. It returns the raw Response so the caller can
 * check the status and error body itself.
 */
package dk.torletro.player.thumbnails.datasource

import dk.torletro.player.thumbnails.domain.Thumbnail
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ThumbnailService {

    /**
     * The cmd query is fixed in the path, and assetUrl and assetName are appended as query
     * parameters.
     */
    @GET("/AssetStart/AssetStartServlet?cmd=getStartImageName")
    suspend fun getFirstThumbnail(
        @Query("assetUrl") assetUrl: String,
        @Query("assetName") assetName: String
    ): Response<Thumbnail>

}
