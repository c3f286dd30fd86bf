/*
 * Turns cache headers into an expiry time in ms: now plus max-age minus age, else ten minutes, and
 * 0 when a value won't parse.
 */
package dk.soltanex.epg.api.torletro

import okhttp3.Headers
import unnamed.ChecksumCalculator
import java.util.concurrent.TimeUnit

class TorleTroExpirationDateCalculator : ChecksumCalculator {

    override fun calculate(now: Long, headers: Headers): Long {
        return try {
            val cacheControlHeaderEntry = headers["cache-control"] // ex: public, max-age=14400
            // Without that exact prefix, substringAfter keeps the whole header, so toLong throws
            // and 0 is returned.
            val maxAgeSeconds = cacheControlHeaderEntry?.substringAfter("public, max-age=")?.trim()?.toLong()

            val ageHeaderEntry = headers["age"] // ex: 8078
            val serverCacheAgeSeconds = ageHeaderEntry?.trim()?.toLong()

            if (maxAgeSeconds != null && serverCacheAgeSeconds != null) {
                // Example: max-age 14400 and age 8078 give now + 6322000 ms.
                now + TimeUnit.SECONDS.toMillis(maxAgeSeconds - serverCacheAgeSeconds)
            } else {
                now + TimeUnit.MINUTES.toMillis(10) // default expiration date
            }
        } catch (e: NumberFormatException) {
            0 // ignore cache
        }
    }
}
