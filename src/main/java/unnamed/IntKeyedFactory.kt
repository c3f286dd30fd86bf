/*
 * Turns any converter into a StepAnimationSpec of the stored capacity, ignoring the converter;
 * equality and hash follow capacity alone.
 */
package unnamed

class IntKeyedFactory<T>(val capacity: Int = 0) : VectorizableSpec<T> {
  override fun <V> createAdapter(converter: ValueConverter<T, V>): VectorizedSpec<V> {
    return StepAnimationSpec(capacity)
  }

  override fun equals(other: Any?): Boolean {
    return other is IntKeyedFactory<*> &&
      other.capacity == capacity
  }

  override fun hashCode(): Int {
    return capacity
  }
}
