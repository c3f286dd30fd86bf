/*
 * Value type for an OkHttp address, proxy and socket address. Two routes are equal only when all
 * three fields match.
 */
package unnamed

import java.net.InetSocketAddress
import java.net.Proxy

class Route(val address: okhttp3.Address, val proxy: Proxy, val socketAddress: InetSocketAddress) {
    override fun equals(obj: Any?): Boolean {
        return obj is Route && (obj as Route).address == address && obj.proxy == proxy && obj.socketAddress == socketAddress
    }

    override fun hashCode(): Int {
        // 527 is 17·31, the usual seed for a 31-based hash.
        return ((address.hashCode() + 527) * 31 + proxy.hashCode()) * 31 + socketAddress.hashCode()
    }

    override fun toString(): String {
        return "Route{$socketAddress}"
    }
}
