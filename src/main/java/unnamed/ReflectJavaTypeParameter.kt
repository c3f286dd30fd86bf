/*
 * Adapts a reflected Java type variable into a type parameter element. Its name, declared
 * annotations and upper bounds are read from the TypeVariable again on each access, and equality
 * and hashing follow the wrapped variable, so two wrappers of one variable are interchangeable.
 */
package unnamed

import java.lang.annotation.Annotation
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.TypeVariable

internal class ReflectJavaTypeParameter(
    private val typeVariable: TypeVariable<*>
) : ScreenStateHolder(), AnnotationOwner, TypeParameterElement {
    override val name: Name
        get() = Name.p(typeVariable.name)

    /**
     * A type variable that is not an AnnotatedElement yields an empty list rather than null.
     */
    override val annotations: Collection<Annotation>
        get() = (typeVariable as? AnnotatedElement)?.declaredAnnotations?.let {
            Duration2.toAnnotations(it)
        } ?: emptyList()

    override val upperBounds: Collection<ReflectTypeHolder>
        get() {
            val list = typeVariable.bounds.map { ReflectTypeHolder(it) }
            // If the only bound is Object, as for an unbounded T, the whole list is reported
            // empty.
            val single = list.singleOrNull()?.takeIf { it.reflectType == Any::class.java }
            return if (single != null) emptyList() else list
        }

    /**
     * Two wrappers are equal exactly when they wrap equal type variables, which matches hashCode
     * below.
     */
    override fun equals(other: Any?): Boolean =
        other is ReflectJavaTypeParameter && typeVariable == other.typeVariable

    override fun hashCode(): Int = typeVariable.hashCode()

    /**
     * Returns null when the variable is not an AnnotatedElement; otherwise the search over its
     * declared annotations is delegated to Duration2.findAnnotation.
     */
    override fun findAnnotation(fqName: Config): AnnotationElement? {
        val element = typeVariable as? AnnotatedElement ?: return null
        return element.declaredAnnotations?.let { Duration2.findAnnotation(it, fqName) }
    }

    override fun toString(): String {
        return ReflectJavaTypeParameter::class.java.name + ": " + typeVariable
    }
}
