package unnamed

/** Scrub thumbnails of the playing stream: the first image is looked up once per stream URL. */
interface ThumbnailRepository {
    suspend fun fetchAndSaveThumbnailsPath(url: String)

    fun getImageUrl(index: Int): String?
}
