/*
 * Defines the hooks for mapping types during substitution, with pass-through defaults, plus one
 * shared empty instance.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * Base class for type substitution.
 */
abstract class TypeSubstitution {
    /**
     * Returns the projection for key, or null when key is not substituted.
     */
    abstract fun get(key: KotlinType): TypeProjection?
    open fun isEmpty(): Boolean = false
    open fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType = topLevelType
    open fun filterAnnotations(annotations: Annotations): Annotations = annotations
    open fun approximatesCapturedTypes(): Boolean = false
    open fun approximatesContravariantCapturedTypes() = false

    companion object {
        @JvmField
        val EMPTY: TypeSubstitution = object: TypeSubstitution() {
            override fun get(key: KotlinType): TypeProjection? = null

            override fun isEmpty(): Boolean = true

            override fun toString(): String {
                return "Empty TypeSubstitution"
            }
        }
    }
}
