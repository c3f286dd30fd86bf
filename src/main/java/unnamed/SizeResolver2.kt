/*
 * Interface with two Boolean checks: one on a coil.size.c value, one without arguments.
 */
package unnamed

interface SizeResolver2 {

    fun isSizeAcceptable(size: coil.size.c): Boolean

    fun isFixedSize(): Boolean
}
