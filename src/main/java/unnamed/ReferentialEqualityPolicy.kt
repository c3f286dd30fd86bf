/*
 * Policy that treats two values as equal only when they are the same instance.
 */
package unnamed

internal object ReferentialEqualityPolicy : me4<Any?> {
    override fun a(a: Any?, b: Any?): Boolean = a === b

    override fun toString() = "ReferentialEqualityPolicy"
}
