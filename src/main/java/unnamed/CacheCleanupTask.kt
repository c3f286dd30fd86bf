/*
 * Runs one cleanup pass on a DiskLruCache while holding the cache's monitor. Each of the two steps
 * catches its own IOException and sets a flag on the cache instead of propagating it, and run
 * returns -1 on every path.
 */
package unnamed

import java.io.IOException
import okhttp3.internal.cache.DiskLruCache

internal class CacheCleanupTask(
    private val cache: DiskLruCache,
    name: String
) : CleanupTask(name, true) {

    override fun run(): Long {
        cache.let {
            synchronized(it) {
                // Leaves without doing any work when these cache flags say so, still returning -1.
                if (!it.o || it.p) {
                    return -1
                }

                try {
                    it.l()
                } catch (e: IOException) {
                    it.q = true
                }

                // The second step runs even if the first one failed.
                try {
                    if (it.f()) {
                        it.j()
                        it.l = 0
                    }
                } catch (e: IOException) {
                    it.r = true
                    it.j = DiscardingSink().toBufferedSink()
                }
            }
        }

        return -1
    }
}
