/*
 * Koin module registering a single OkHttpClient under the THUMBNAIL_OKHTTP qualifier that follows
 * both HTTP and HTTPS redirects. Resolve it with thumbnailOkHttpTag to get this client.
 */
package unnamed

import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ThumbnailConstants {
    val thumbnailOkHttpTag = named("THUMBNAIL_OKHTTP")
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
