/*
 * Describes one parameter and gives index-based access to others: their annotations, names,
 * nullability and descriptors, plus a lookup from name to index. Annotations are
 * java.lang.annotation.Annotation instances.
 */
package unnamed

import java.lang.annotation.Annotation

interface ParameterDescriptor {
    public val annotations: List<Annotation>

    public val isInline: Boolean

    public val isNullable: Boolean

    public val name: String

    public val type: KotlinType

    public val parameterCount: Int

    public fun getParameterAnnotations(index: Int): List<Annotation>
    public fun getParameterName(index: Int): String?
    public fun indexOfName(name: String): Int
    public fun isParameterNullable(index: Int): Boolean

    public fun getParameterDescriptor(index: Int): ParameterDescriptor
}
