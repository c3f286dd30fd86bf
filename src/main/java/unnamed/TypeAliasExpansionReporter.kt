/*
 * Receives four kinds of report: a substitution, a use of a type alias, a substituted argument and
 * a set of annotations. NoOp implements each one with an empty body.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

interface TypeAliasExpansionReporter {
    fun reportSubstitution(
        substitutor: TypeSubstitutor?,
        argument: KotlinType2?,
        substitutedArgument: KotlinType2?,
        ownerTypeParameter: TypeParameterInfo?
    )

    fun reportTypeAliasUsage(typeAlias: FlexibleTypeBounds)

    fun reportSubstitutedArgument(typeAlias: FlexibleTypeBounds, substitutedArgument: KotlinType3)

    fun reportAnnotations(annotations: TypeAnnotations?)

    /**
     * A stateless singleton, so one instance can be passed anywhere a reporter is required, and
     * nothing it receives is recorded.
     */
    object NoOp : TypeAliasExpansionReporter {
        override fun reportSubstitution(
            substitutor: TypeSubstitutor?,
            argument: KotlinType2?,
            substitutedArgument: KotlinType2?,
            ownerTypeParameter: TypeParameterInfo?
        ) {
        }

        override fun reportTypeAliasUsage(typeAlias: FlexibleTypeBounds) {
        }

        override fun reportSubstitutedArgument(typeAlias: FlexibleTypeBounds, substitutedArgument: KotlinType3) {
        }

        override fun reportAnnotations(annotations: TypeAnnotations?) {
        }
    }
}
