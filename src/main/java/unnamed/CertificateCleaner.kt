/*
 * Declares one operation that maps an X509Certificate to another certificate or to null.
 */
package unnamed

import java.security.cert.X509Certificate

public interface CertificateCleaner {

    public fun clean(certificate: X509Certificate): X509Certificate?
}
