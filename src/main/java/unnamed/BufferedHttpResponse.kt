/*
 * Holds a response whose body is already in memory: status, headers and contexts are copied once
 * from the given response, and the body is served from stored bytes.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class BufferedHttpResponse(
	override val call: CachedHttpCall,
	private val bodyBytes: ByteArray,
	response: HttpResponseBase
) : HttpResponseBase() {
	override val status: StatusCode = response.status
	override val version: ProtocolVersion = response.version
	override val headers: ResponseMetadata = response.headers
	override val trailers: ResponseMetadata = response.trailers
	override val executionContext: ResponseAttributes = response.executionContext
	override val callContext: CoroutineContext = response.callContext
	/**
	 * This getter runs on every access, so each read calls ViewUtils.fromByteArray on the same
	 * bytes.
	 */
	override val content: ContentChannel get() = ViewUtils.fromByteArray(bodyBytes)
}
