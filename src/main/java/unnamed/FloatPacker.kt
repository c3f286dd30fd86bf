/*
 * Packs the bit patterns of two floats into one Long, with the first in the high half. Masking
 * keeps the second value's sign bits out of that half.
 */
package unnamed

object FloatPacker {
    @JvmStatic
    fun packFloats(val1: Float, val2: Float): Long =
        val1.toBits().toLong() shl 32 or (val2.toBits().toLong() and 0xFFFFFFFFL)
}
