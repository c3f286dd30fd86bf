/*
 * Holds values keyed by class, with EMPTY as a shared empty instance.
 */
package unnamed

public data class Tags(public val tags: Map<Class<*>, Any?>) {

    public companion object {

        @JvmField
        public val EMPTY: Tags = Tags(emptyMap())
    }
}
