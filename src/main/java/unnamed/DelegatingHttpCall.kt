/*
 * Implements xo1 by forwarding every overridden member straight to delegate and adds no behaviour
 * of its own.
 */
package unnamed

import io.ktor.client.call.HttpClientCall

class DelegatingHttpCall(call: HttpClientCall, val delegate: xo1) : xo1 {

    override fun a(): wl1 = delegate.a()

    override fun d(): kotlin.coroutines.d = delegate.d()

    override fun getUrl(): i25 = delegate.getUrl()

    override fun v(): so1 = delegate.v()

    override fun z(): fh = delegate.z()
}
