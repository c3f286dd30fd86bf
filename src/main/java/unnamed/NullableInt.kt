/*
 * A mutable Int holder that treats Int.MIN_VALUE as no value, so that number cannot be stored as a
 * real value.
 */
package unnamed

class NullableInt(var value: Int) : Any() {
    fun hasValue() = value != Int.MIN_VALUE
}
