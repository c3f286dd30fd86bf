/*
 * Turns a Uri into a File only when it is not an asset, its scheme is null or "file", and both
 * path checks pass; otherwise it returns null.
 */
package unnamed

import android.net.Uri
import java.io.File

internal class UriToFileConverter : Converter {

    override fun convert(data: Any, options: FormatOptions): Any? {
        val uri = data as Uri

        val file = if (uri.isAndroidAsset || (uri.scheme != null && uri.scheme != "file")) {
            null
        } else if (kotlin.text.b.M0(uri.path.orEmpty(), '/') && (kotlin.collections.d.q0(uri.pathSegments) as String?) != null) {
            // A Uri with no scheme becomes a File built from its whole string.
            if (uri.scheme == "file") uri.path?.let(::File) else File(uri.toString())
        } else {
            null
        }

        return file
    }
}
