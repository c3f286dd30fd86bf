/*
 * Holds a token, an expiry given in seconds and a list of stream URLs.
 */
package unnamed

data class LiveTvMediaItems (
	val token: String,
	val expiresAfterSeconds: Long,
	val streamUrls: List<StreamUrl>
)
