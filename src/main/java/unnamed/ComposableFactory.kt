/*
 * Functional interface: create builds a ComposableResult from a ComposeContext owner, a parent and
 * an Int changed value.
 */
package unnamed

fun interface ComposableFactory {
    fun create(owner: ComposeContext, parent: androidx.compose.runtime.b, changed: Int): ComposableResult
}
