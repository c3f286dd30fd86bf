package unnamed

/**
 * The name of the header that carries the access token on a request to [url].
 */
fun interface HeaderNameProvider {
    fun headerName(url: String): String
}
