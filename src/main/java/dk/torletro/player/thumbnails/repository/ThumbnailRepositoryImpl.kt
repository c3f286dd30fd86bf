/*
 * Derives an asset name from a stream URL, fetches the first thumbnail from the data source and
 * stores it; getImageUrl builds per-index image URLs from that stored thumbnail and returns null
 * until a fetch succeeds. Errors are reported to CrashReporter2 instead of being thrown.
 */
package dk.torletro.player.thumbnails.repository

import dk.torletro.player.thumbnails.datasource.ThumbnailDataSource
import dk.torletro.player.thumbnails.domain.Thumbnail
import unnamed.CrashReporter2
import unnamed.ThumbnailRepository

class ThumbnailRepositoryImpl(private val dataSource: ThumbnailDataSource) :
    ThumbnailRepository {

    private var firstThumbnail: Thumbnail? = null

    override suspend fun fetchAndSaveThumbnailsPath(url: String) {
        // The asset name is either the path segment after "resolve/" or is taken from the
        // part of the path before "/vxfmt=dp"
        val assetName = try {
            if (url.contains("resolve")) {
                url.split("resolve/")[1].split("/")[0]

            } else {
                // If the URL lacks "torletro.tv/", index [1] throws and the catch falls back to an
                // empty asset name.
                val temp = url.split("/vxfmt=dp")[0].split("torletro.tv/")[1]
                val list = temp.split("_")

                // A name with exactly three underscore-separated parts yields its middle part,
                // e.g. a_b_c gives b.
                if (list.size == 3) {
                    temp.split("_")[1]

                } else {
                    temp
                }
            }

        } catch (e: Exception) {
            CrashReporter2.logger.recordException(Exception("Thumbnails: Error fetching asset name from $url, $e"))
            ""
        }

        val thumbnailImages = dataSource.getFirstThumbnail(
            streamUrl = url,
            assetName = assetName
        )

        // A failed fetch resets the stored thumbnail to null, so later getImageUrl calls return
        // null.
        firstThumbnail = thumbnailImages.getOrNull()
        CrashReporter2.logger.log("First thumbnail: ${ if(thumbnailImages.isFailure) "$thumbnailImages" else "Success(${thumbnailImages.getOrNull()})"}")
        thumbnailImages.exceptionOrNull()?.let {
            CrashReporter2.logger.logError(Exception("Thumbnails not available, $it"))
        }
    }

    override fun getImageUrl(index: Int): String? {
        try {
            return firstThumbnail?.let {
                val start = it.startImageName.split(".").first().toLong()
                val format = it.startImageName.split(".").last()
                var calculation = 0L
                calculation = if (index > 0) {
                    // Each positive index steps the image number by 10, e.g. start 1000 and index
                    // 3 give 1030; zero and negative indices use start itself.
                    start + (index * 10)
                } else {
                    start
                }
                it.imagePath + calculation + "." + format
            }
        }catch (e: Exception){
            CrashReporter2.logger.recordException(Exception("Invalid thumbnail url, $e"))
            return null
        }
    }
}
