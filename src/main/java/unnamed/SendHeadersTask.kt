/*
 * CleanupTask that, when run, calls the stream's b_3 with the stream and the current headers
 * element, then returns -1L.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SendHeadersTask(
    name: String,
    val stream: okhttp3.internal.http2.b,
    val headers: Ref.ObjectRef<q74>
) : CleanupTask(name, true) {
    override fun runOnce(): Long {
        stream.b_3.a(
            stream,
            headers.element,
        )
        return -1L
    }
}
