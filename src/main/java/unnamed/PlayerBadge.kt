/*
 * Pairs a title resource id with an icon resource id, each defaulting to 0.
 */
package unnamed

data class PlayerBadge(
    val titleRes: Int = 0,
    val iconRes: Int = 0,
)
