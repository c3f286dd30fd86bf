/*
 * Contract for a two-way mapping of Long values, forward and inverse.
 */
package unnamed

interface LongConverter {

    fun forward(value: Long): Long

    fun inverse(value: Long): Long
}
