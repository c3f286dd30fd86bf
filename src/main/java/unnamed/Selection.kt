/*
 * Stateless value type: all instances are equal, share one hash code, and print a fixed
 * empty-selection string.
 */
package unnamed

class Selection {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Selection) return false
    return true
  }

  override fun hashCode(): Int = javaClass.hashCode()

  override fun toString(): String = "Selection(start=null, end=null, handlesCrossed=false)"
}
