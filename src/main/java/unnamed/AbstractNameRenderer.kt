/*
 * Renders nested parameter names through the overridable getNestedName and builds a full path from
 * tagStack, joined with dots after "$.", or just "$" when the stack is empty.
 */
package unnamed

abstract class AbstractNameRenderer : NameRendererBase<String>() {

    final override fun renderNestedName(descriptor: ParameterDescriptor, index: Int): String =
        getNestedName(descriptor, index).also {
            kotlin.collections.d.x0(tagStack)
        }

    open fun getNestedName(descriptor: ParameterDescriptor, index: Int): String = descriptor.getParameterName(index)

    fun getFullName(): String = if (tagStack.isEmpty()) "$" else tagStack.joinToString(".", "$.")
}
