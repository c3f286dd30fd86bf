/*
 * Wraps a list of values whose type is resolved lazily: resolveType calls the factory given at
 * construction with the caller's module scope and returns that type as produced.
 */
package unnamed

open class ListValue(
    value: List<Value<*>>,
    private val typeFactory: (ModuleScope) -> ResolvedType,
) : Value<List<Value<*>>>(value) {
    /**
     * Final, so subclasses cannot change how the type is resolved and must supply it through the
     * factory.
     */
    final override fun resolveType(module: ModuleScope): ResolvedType {
        return typeFactory(module).also {
            // The outcome of these type checks is not used
            if (!TypeChecks.isError(it) &&
                !TypeChecks.isNothing(it) &&
                !TypeChecks.hasClassId(it, BuiltInNames.uByteArray.id()) &&
                !TypeChecks.hasClassId(it, BuiltInNames.uShortArray.id()) &&
                !TypeChecks.hasClassId(it, BuiltInNames.uIntArray.id())
            ) {
                TypeChecks.hasClassId(it, BuiltInNames.uLongArray.id())
            }
        }
    }
}
