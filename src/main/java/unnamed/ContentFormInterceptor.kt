/*
 * Turns every request passing through into a POST whose form body carries the content id, the
 * stream type name and the application name from StreamMetadata.Default, then hands it on down the
 * chain.
 */
package unnamed

import dk.soltanex.streamurl.StreamSource
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class ContentFormInterceptor(
    val contentId: String,
    val streamTypeProvider: StreamSource
) : Interceptor {

    val applicationProvider: StreamMetadata = StreamMetadata.Default

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val formBody = FormBody.Builder().apply {
            add("content_id", contentId)
            add("streamtype", streamTypeProvider.typeName)
            add("application", applicationProvider.applicationName)
        }.build()

        // Replaces the original method and body, so any body the caller set is dropped in favour
        // of this form.
        request.method("POST", formBody)
        return chain.proceed(request.build())
    }
}
