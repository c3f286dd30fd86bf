/*
 * Plain holder for one asset's playback position that turns the stored seconds into milliseconds
 * or minutes and judges completion from the percentage.
 */
package dk.soltanex.progress.persistence.models

import unnamed.ContentProgressModel as PlaybackProgress

class ContentProgressImpl(
    override val assetId: String,
    override val assetType: String,
    override var offsetInSeconds: Int,
    override var maxOffsetInSeconds: Int,
    override val mediaPath: String?,
    override val percentage: Int = 0,
    override val timeStamp: String = "",
) : PlaybackProgress {
    /**
     * The cutoff is inclusive: 95 counts as watched, 94 does not.
     */
    override fun isFullyWatched(): Boolean = percentage >= 95
    override fun offsetInMillis(): Int = (offsetInSeconds * 1000)
    /**
     * Multiplying by 1000L widens to Long before the product, so large offsets stay exact.
     */
    override fun offsetInMillisAsLong(): Long = offsetInSeconds * 1000L
    /**
     * Integer division truncates, so 119 seconds gives 1 minute.
     */
    override fun offsetInMinutes(): Int = (offsetInSeconds / 60)
}
