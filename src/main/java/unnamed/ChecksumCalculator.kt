/*
 * Single-method functional interface that folds a header set into a running Long value, taking the
 * previous value as input.
 */
package unnamed

fun interface ChecksumCalculator {
    fun calculate(next: Long, source: okhttp3.Headers): Long
}
