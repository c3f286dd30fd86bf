/*
 * Single-method interface, so a lambda can turn a size and a density source into a float.
 */
package unnamed

internal fun interface SizeFloatResolver {
    fun resolve(size: Long, density: SuspendSource): Float
}
