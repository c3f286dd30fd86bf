/*
 * Declares checks for a function's external, operator, infix, inline and suspend modifiers.
 */
package unnamed

interface FunctionModifiers<R> : VariableDescriptor<R>, FunctionBase<R> {
    fun isExternal(): Boolean

    fun isOperator(): Boolean

    fun isInfix(): Boolean

    fun isInline(): Boolean

    override fun isSuspend(): Boolean
}
