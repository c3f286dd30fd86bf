/*
 * Chains two type substitutions. A lookup tries the first and falls back to the second. Top-level
 * types and annotations pass through the first and then the second, so the second sees the first's
 * output. Captured-type approximation is on when either substitution asks for it.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.Variance

class CombinedTypeFilter(private val first: TypeSubstitution, private val second: TypeSubstitution) : TypeSubstitution() {

    override fun get(key: KotlinType): TypeProjection? = first[key] ?: second[key]

    override fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType =
        second.prepareTopLevelType(first.prepareTopLevelType(topLevelType, position), position)

    override fun filterAnnotations(annotations: Annotations): Annotations {
        val filteredFirst: Annotations = first.filterAnnotations(annotations)
        return second.filterAnnotations(filteredFirst)
    }

    override fun approximatesCapturedTypes() = first.approximatesCapturedTypes() || second.approximatesCapturedTypes()
    override fun approximatesContravariantCapturedTypes() = first.approximatesContravariantCapturedTypes() || second.approximatesContravariantCapturedTypes()
}
