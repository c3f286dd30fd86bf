/*
 * Bundles time, progress, duration, thumbnail index and jump values into one value.
 */
package unnamed

data class PositionChange(
    val currentTimeMS: Long,
    val progress: Int,
    val totalDurationMs: Long,
    val thumbHeroIndex: Int,
    val jumpFactor: Int,
    val updateTimeStamp: Boolean
)
