package unnamed

/**
 * The service's outage fallback: while enabled, the app tells the user with the given title and
 * message.
 */
data class FallbackInfo(
    val enabled: Boolean,
    val title: String,
    val message: String,
) {
    companion object {
        /** No outage: what the app assumes until a status arrives or when one fails. */
        @JvmField
        val DEFAULT = FallbackInfo(false, "", "")
    }
}
