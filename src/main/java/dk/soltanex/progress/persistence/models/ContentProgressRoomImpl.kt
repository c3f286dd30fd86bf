/*
 * Per-user playback progress record built as a data class, so instances compare by value. The
 * secondary constructor copies every field of any ContentProgressModel and attaches the given
 * userId.
 */
package dk.soltanex.progress.persistence.models

import unnamed.ContentProgressModel as PlaybackProgress

/**
 * maxOffsetInSeconds defaults to the offset passed in, so a record built with offset 300 and no
 * maximum has a maximum of 300; the offset itself defaults to 0.
 */
data class ContentProgressRoomImpl(
    override val assetId: String,
    override val assetType: String,
    override var offsetInSeconds: Int = 0,
    override var maxOffsetInSeconds: Int = offsetInSeconds,
    override val mediaPath: String?,
    override val percentage: Int = 0,
    override val timeStamp: String,
    val userId: String
) : PlaybackProgress {
    override fun isFullyWatched(): Boolean = percentage >= 95
    /**
     * Same conversions as ContentProgressImpl; the Int product can overflow where the Long version
     * does not.
     */
    override fun offsetInMillis(): Int = (offsetInSeconds * 1000)
    override fun offsetInMillisAsLong(): Long = (offsetInSeconds * 1000L)
    override fun offsetInMinutes(): Int = (offsetInSeconds / 60)

    constructor(contentProgress: PlaybackProgress, userId: String) : this(
        contentProgress.assetId,
        contentProgress.assetType,
        contentProgress.offsetInSeconds,
        contentProgress.maxOffsetInSeconds,
        contentProgress.mediaPath,
        contentProgress.percentage,
        contentProgress.timeStamp,
        userId
    )
}
