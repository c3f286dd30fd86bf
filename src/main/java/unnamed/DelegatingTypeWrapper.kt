/*
 * Type wrapper that forwards to an AnnotatedType delegate and rebuilds itself around new
 * delegates. It also turns a substituted type into its non-null form, and rewraps that form when
 * TypeChecks.needsWrapper says so. Flexible (bounded) types have each bound handled this way
 * before the pair is rebuilt.
 */
package unnamed

class DelegatingTypeWrapper(override val delegate: AnnotatedType) : DelegatingSimpleType(), SubstitutableType {

    override val isError: Boolean
        get() = false

    override fun replaceAttributes(newAttributes: TypeAttributes): KotlinType3 {
        return DelegatingTypeWrapper(delegate.replaceAttributesImpl(newAttributes))
    }

    override fun makeNullableImpl(nullable: Boolean): AnnotatedType {
        // Asking for nullable returns the delegate's nullable form without this wrapper; asking
        // for non-null returns this unchanged.
        return if (nullable) delegate.makeNullableImpl(true) else this
    }

    override fun replaceAttributesImpl(newAttributes: TypeAttributes): AnnotatedType {
        return DelegatingTypeWrapper(delegate.replaceAttributesImpl(newAttributes))
    }

    override fun createRefined(newDelegate: AnnotatedType): DelegatingSimpleType {
        return DelegatingTypeWrapper(newDelegate)
    }

    override fun substituteFlexible(replacement: KotlinType2): KotlinType3 {
        var unwrapped = replacement.unwrap()
        // A replacement that neither needs a wrapper nor is nullable is returned as is.
        if (!TypeChecks.needsWrapper(unwrapped) && !TypeChecks.isNullableType(unwrapped)) {
            return unwrapped
        }
        if (unwrapped is AnnotatedType) {
            val simpleType = unwrapped
            val notNull = simpleType.makeNullableImpl(false)
            // The wrapper is decided on the original type, but it wraps the non-null form.
            unwrapped = if (TypeChecks.needsWrapper(simpleType)) DelegatingTypeWrapper(notNull) else notNull
        } else {
            // Only simple or bounded types are accepted; anything else throws
            // IllegalStateException.
            if (unwrapped !is BoundedType) {
                throw IllegalStateException(("Incorrect type: " + unwrapped).toString())
            }
            val bounded = unwrapped
            val lower = bounded.lower
            val lowerNotNull = lower.makeNullableImpl(false)
            val lowerVersion: AnnotatedType =
                if (TypeChecks.needsWrapper(lower)) DelegatingTypeWrapper(lowerNotNull) else lowerNotNull
            val upper = bounded.upper
            val upperNotNull = upper.makeNullableImpl(false)
            val upperVersion: AnnotatedType =
                if (TypeChecks.needsWrapper(upper)) DelegatingTypeWrapper(upperNotNull) else upperNotNull
            // Rebuilds the flexible type from the two non-null bounds and reattaches the
            // original's enhancement.
            unwrapped = TypeWrapping.wrapEnhancement(
                TypeFactory.flexibleType(lowerVersion, upperVersion),
                TypeWrapping.getEnhancement(unwrapped)
            )
        }
        return unwrapped
    }

    override fun hasDelegateLink(): Boolean {
        return true
    }
}
