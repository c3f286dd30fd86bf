/*
 * Returns the same held size on every resolve; equality and hash code come from that size alone,
 * so two resolvers with equal sizes are equal.
 */
package unnamed

public class SizeResolver(val size: coil.size.c) : SizeSource {
  override suspend fun resolveSize(): coil.size.c {
    return size
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SizeResolver) return false
    return size == other.size
  }

  override fun hashCode(): Int {
    return size.hashCode()
  }
}
