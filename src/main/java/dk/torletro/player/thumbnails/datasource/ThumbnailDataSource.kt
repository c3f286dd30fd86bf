/*
 * Contract for fetching a stream's first thumbnail, returned as a Kotlin Result.
 */
package dk.torletro.player.thumbnails.datasource

import dk.torletro.player.thumbnails.domain.Thumbnail

interface ThumbnailDataSource {
    suspend fun getFirstThumbnail(streamUrl: String, assetName: String): Result<Thumbnail>
}
