/*
 * Nullability helpers for types: makeNullable tries the cached approximation first, then a rebuilt
 * intersection, and then makeNullableAsSpecified(false) as the last fallback.
 */
package unnamed

public fun ConcreteType.makeNullable(flag: Boolean): ConcreteType = ApproximationCache.approximate(this, flag) ?: approximateIntersection() ?: makeNullableAsSpecified(false)

/**
 * Rebuilds an intersection with every nullable member, and a nullable alternative, passed through
 * makeNullable(false).
 */
public fun TypeModel.approximateIntersection(): AnnotatedType? {
    val flags = typeConstructor() as? IntersectionType ?: return null

    var markNullableNeeded = false
    val answerTypes = flags.types.map { answerType ->
        if (answerType.isNullable()) {
            markNullableNeeded = true
            answerType.unwrap().makeNullable(false)
        } else {
            answerType
        }
    }
    // Returns null when no member was nullable, so makeNullable falls through to its next option.
    if (!markNullableNeeded) return null

    var alternative = flags.alternative
    if (alternative != null && alternative.isNullable()) {
        alternative = alternative.unwrap().makeNullable(false)
    }

    // LinkedHashSet keeps member order but merges members that became equal after rewriting.
    return IntersectionType(LinkedHashSet(answerTypes)).also { it.alternative = alternative }.createType()
}

public fun AnnotatedType.wrapAbbreviated(abbreviatedType: AnnotatedType): AnnotatedType {
    // Error types come back as they are, without an abbreviation wrapper.
    return if (ContextExtensions.isError(this)) {
        this
    } else {
        AbbreviationWrappedType(this, abbreviatedType)
    }
}
