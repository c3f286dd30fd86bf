package unnamed

public data class URLProtocol(
    public val name: String,
    public val defaultPort: Int
) {
    init {
        // Any uppercase character fails construction, so byName keys are always lowercase.
        require(name.all { it == it.lowercaseChar() }) { "All characters should be lower case" }
    }

    public companion object {
        /**
         * Must stay above byName, because companion properties initialize in order and byName
         * reads HTTP.
         */
        public val HTTP: URLProtocol = URLProtocol("http", 80)

        /**
         * Associative list of known URL protocol implementations for which a name maps onto their implementation.
         */
        public val byName: Map<String, URLProtocol> = listOf(
            HTTP,
            URLProtocol("https", 443),
            URLProtocol("ws", 80),
            URLProtocol("wss", 443),
            URLProtocol("socks", 1080)
        ).associateBy { it.name }
    }
}
