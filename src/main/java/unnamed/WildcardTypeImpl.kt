/*
 * A reflection WildcardType with at most one upper bound and one lower bound. Equality and hashing
 * use the reported bound arrays, so it matches any WildcardType that has the same bounds.
 */
package unnamed

import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Arrays

/**
 * @param upperBound `null` for unbounded wildcards (i.e. `?`).
 */
public class WildcardTypeImpl
constructor(public val upperBound: Type?, public val lowerBound: Type?) :
    WildcardType, Type {
    // A null upper bound is reported as Object, so STAR equals a wildcard whose upper bound is
    // Object.
    override fun getUpperBounds(): Array<Type> = arrayOf(upperBound ?: Any::class.java)

    override fun getLowerBounds(): Array<Type> = if (lowerBound != null) arrayOf(lowerBound) else emptyArray()

    override fun getTypeName(): String = when {
        // A lower bound takes precedence in the name; for example, a lower bound of String gives
        // "? super java.lang.String".
        lowerBound != null -> "? super ${lowerBound.typeName}"
        upperBound == null || upperBound == Any::class.java -> "?"
        else -> "? extends ${upperBound.typeName}"
    }

    override fun equals(other: Any?): Boolean {
        return other is WildcardType &&
            Arrays.equals(upperBounds, other.upperBounds) &&
            Arrays.equals(lowerBounds, other.lowerBounds)
    }

    override fun hashCode(): Int = Arrays.hashCode(upperBounds) xor Arrays.hashCode(lowerBounds)

    override fun toString(): String = typeName

    public companion object {
        public val STAR: WildcardTypeImpl = WildcardTypeImpl(null, null)
    }
}
