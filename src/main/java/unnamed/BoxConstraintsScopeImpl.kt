/*
 * Exposes a density and constraints pair as a ConstraintsScope with value equality: instances are
 * equal when both fields are equal.
 */
package unnamed

class BoxConstraintsScopeImpl(
  val density: ScreenDensity,
  private val constraints: LayoutConstraints
) : ConstraintsScope {
  override fun getConstraints(): LayoutConstraints {
    return this.constraints
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BoxConstraintsScopeImpl) return false
    if (density != other.density) return false
    if (constraints != other.constraints) return false
    return true
  }

  override fun hashCode(): Int {
    // Hash is density hash * 31 + constraints hash, matching equals.
    return density.hashCode() * 31 + constraints.hashCode()
  }

  override fun toString(): String {
    // The text names BoxWithConstraintsScopeImpl, not this class.
    return "BoxWithConstraintsScopeImpl(density=$density, constraints=$constraints)"
  }
}
