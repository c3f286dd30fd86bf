/*
 * Tests whether a given value, possibly null, matches.
 */
package unnamed

interface ObjectMatcher {
    fun matches(lhs: Any?): Boolean
}
