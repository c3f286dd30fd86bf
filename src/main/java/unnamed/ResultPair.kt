/*
 * Immutable holder pairing a primary result with a secondary result.
 */
package unnamed

class ResultPair(
    @JvmField val first: PrimaryResult,
    @JvmField val second: SecondaryResult,
)
