package unnamed

class UrlRequestBuilder(val url: String) : RequestFactory {
    /**
     * Each call builds a new request for the stored url.
     */
    override fun buildRequest(): okhttp3.k {
        val builder = okhttp3.k.a()
        builder.h(url)
        return builder.b()
    }
}
