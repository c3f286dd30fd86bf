/*
 * Holds a horizontal text scale and skew, defaulting to 1 and 0, with value equality over both
 * fields.
 */
package unnamed

class TextGeometricTransform(val scaleX: Float = 1.0f, val skewX: Float = 0.0f) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextGeometricTransform) return false
    return scaleX == other.scaleX && skewX == other.skewX
  }

  override fun hashCode(): Int {
    // Hash is scaleX hash * 31 + skewX hash.
    return scaleX.hashCode() * 31 + skewX.hashCode()
  }

  override fun toString(): String {
    return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
  }

  companion object {
    /**
     * Equal to a default-constructed instance.
     */
    val IDENTITY: TextGeometricTransform = TextGeometricTransform(1.0f, 0.0f)
  }
}
