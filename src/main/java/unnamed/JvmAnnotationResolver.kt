/*
 * Resolves annotation qualifiers for Annotated symbols. Meta-annotations and the annotation class
 * come through d, and argument names come from entry values.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeEnhancementState
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.d

class JvmAnnotationResolver(state: JavaTypeEnhancementState) : AnnotationQualifierResolverBase<Annotated>(state) {

    override fun qualifiedName(symbol: Annotated) = symbol.fqName()

    override fun metaAnnotations(symbol: Annotated): Iterable<Annotated> {
        // A null result from d gives no meta-annotations.
        return d(symbol)?.annotations ?: emptyList()
    }

    /**
     * When any is true, only the default member's value counts. Nested arrays are flattened, e.g.
     * [[X], Y] gives [X, Y].
     */
    override fun argumentNames(symbol: Annotated, any: Boolean): ArrayList<String> =
        symbol.argumentValues().map { (key, value) ->
            if (!any || key == AnnotationNames.DEFAULT_MEMBER) flattenAnnotations(value) else emptyList()
        }.flatten().toCollection(ArrayList())


    /**
     * Throws when d(symbol) is null.
     */
    override fun annotationClass(symbol: Annotated): ClassDescriptor2 = d(symbol)!!

    companion object {
        /**
         * Values that are neither arrays nor entries add nothing.
         */
        fun flattenAnnotations(value: ArgumentValue): List<String> = when (value) {
            is ArrayArgument -> value.values.flatMap { flattenAnnotations(it) }
            is EntryArgument -> listOf(value.entryName.asString())
            else -> emptyList()
        }
    }
}
