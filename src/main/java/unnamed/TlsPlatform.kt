/*
 * Abstracts platform TLS socket handling: applying protocols for a host, checking support, and
 * reading the protocol the handshake selected.
 */
package unnamed

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

interface TlsPlatform {
  fun configureProtocols(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  )

  fun isTlsSupported(sslSocket: SSLSocket): Boolean

  fun getSelectedProtocol(sslSocket: SSLSocket): String?

  fun isAvailable(): Boolean
}
