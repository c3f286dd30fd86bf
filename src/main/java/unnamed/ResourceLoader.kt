/*
 * Opens a classpath resource as a stream through a Firebase Performance instrumented connection
 * with caching off, and returns null when the resource is not found.
 */
package unnamed

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.InputStream
import java.net.URL
import java.net.URLConnection

object ResourceLoader {
    @JvmStatic
    fun openResourceStream(name: String): InputStream? {
        // Without a class loader, the stream comes straight from the system class loader with no
        // instrumentation.
        val classLoader = ResourceLoader::class.java.classLoader
            ?: return ClassLoader.getSystemResourceAsStream(name)
        val resource: URL? =
            classLoader.getResource(name)
        if (resource == null) {
            return null
        }
        val connection: URLConnection =
            FirebasePerfUrlConnection.instrument(resource.openConnection()) as URLConnection
        connection.useCaches = false
        return connection.getInputStream()
    }
}
