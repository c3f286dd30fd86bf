/*
 * Abstract base whose N0 and P0 overrides forward to makeNullableImpl and replaceAttributesImpl,
 * so each subclass implements only those two and must return an AnnotatedType.
 */
package unnamed

abstract class AnnotatedType : v15(), dc4, bx4 {
    override fun N0(newNullability: Boolean): v15 {
        return makeNullableImpl(newNullability)
    }

    override fun P0(newAttributes: fx4): v15 {
        return replaceAttributesImpl(newAttributes)
    }

    /**
     * Each annotation is written as "[text] " via aq0.c_3.n, then J0() follows; H0() is appended
     * as "<a, b>" only when non-empty, and "?" is added only when K0() is true.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        for (annotation in annotations) {
            for (part in arrayOf("[", aq0.c_3.n(annotation, null), "] ")) {
                builder.append(part)
            }
        }
        builder.append(J0())
        if (H0().isNotEmpty()) {
            H0().joinTo(builder, ", ", "<", ">")
        }
        if (K0()) {
            builder.append("?")
        }
        return builder.toString()
    }

    abstract fun makeNullableImpl(newNullability: Boolean): AnnotatedType

    abstract fun replaceAttributesImpl(newAttributes: fx4): AnnotatedType
}
