/*
 * Describes one regex match by its range and groups; next returns the following match or null.
 */
package unnamed

import kotlin.text.MatchGroupCollection

public interface RegexMatchResult {
    public val range: IntRange

    public val groups: MatchGroupCollection

    public val groupValues: List<String>

    public fun next(): RegexMatchResult?
}
