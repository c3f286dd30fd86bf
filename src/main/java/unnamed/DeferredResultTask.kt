/*
 * A no-argument function whose three stored arguments are cast by variant. Variant 0 records
 * target as a field, together with the element held in extra's Ref, in the resolver cache, and
 * returns null. Any other variant loads the annotations of the target proto for the given
 * AnnotatedCallableKind from the loader's containing declaration. Arguments that don't match the
 * chosen variant's types throw ClassCastException.
 */
package unnamed

import java.io.Serializable

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind

/**
 * Deferred task; [variant] selects which of the two lookups is run.
 */
class DeferredResultTask(
    val owner: Any?,
    val target: Any?,
    val extra: Serializable?,
    val variant: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        var list: List<*>? = null
        when (variant) {
            0 -> {
                val scope = owner as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.b
                val field = target as FieldElement
                val propertyDescriptor = extra as Ref.ObjectRef<*>
                (scope.b.b as ResolverComponents).resolverCache.recordField(field, propertyDescriptor.element as PropertyElement)
                return null
            }
            else -> {
                val loader = owner as MemberLoader
                val proto = target as kotlin.reflect.jvm.internal.impl.protobuf.h
                val kind = extra as AnnotatedCallableKind
                val context = loader.context
                val container = loader.asProtoContainer(context.containingDeclaration)
                // When no proto container can be built for the containing declaration, the result
                // is an empty list, never null.
                if (container != null) {
                    list = context.components.annotationLoader.loadAnnotations(container, proto, kind).toList()
                }
                return list ?: emptyList<Any>()
            }
        }
    }
}
