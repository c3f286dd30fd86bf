/*
 * Matcher that rejects every key; lookup always throws IllegalStateException with an empty
 * message.
 */
package unnamed

object EmptyTypeMatcher : TypeMatcherBase() {
    override fun matches(key: TypedKey<*>): Boolean {
        return false
    }

    override fun lookup(key: LookupKey): Any {
        throw IllegalStateException("")
    }
}
