package unnamed

import okhttp3.OkHttpClient

object ThumbnailConstants {
    val thumbnailOkHttpTag = QualifierValue("THUMBNAIL_OKHTTP")
    /**
     * Single client under the thumbnail qualifier. It follows redirects, including those between
     * HTTP and HTTPS.
     */
    val thumbnailClient = module {
        single<OkHttpClient>(thumbnailOkHttpTag) {
            OkHttpClient()
                .newBuilder()
                .followRedirects(true)
                .followSslRedirects(true)
                .build()
        }
    }
}
