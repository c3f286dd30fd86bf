/*
 * Bundles a buffer with a raw deflater (nowrap is true, so no zlib header) writing into it;
 * closing delegates to the deflater sink.
 */
package unnamed

import java.io.Closeable
import java.util.zip.Deflater

class DeflateCompressor(val gzipMode: Boolean) : Closeable {

    val buffer = Buffer()
    val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    val deflaterStream = DeflaterSink(buffer, deflater)

    override fun close() {
        deflaterStream.close()
    }
}
