/*
 * A Gson-mapped progress record whose unit conversions are all derived from the stored seconds.
 */
package dk.soltanex.progress.api.models

import com.google.gson.annotations.SerializedName
import unnamed.ContentProgressModel

/**
 * When built in code without a maximum, maxOffsetInSeconds starts equal to the offset.
 */
data class ContentProgressOdpImpl(
    @SerializedName("id") override val assetId: String,
    @SerializedName("type") override val assetType: String,
    @SerializedName("seconds") override var offsetInSeconds: Int = 0,
    @SerializedName("maxseconds") override var maxOffsetInSeconds: Int = offsetInSeconds,
    override val mediaPath: String? = null,
    @SerializedName("timestamp") override val timeStamp: String = "",
    @SerializedName("percentage") override var percentage: Int = 0
) : ContentProgressModel {

    override fun isFullyWatched() = percentage >= 95

    override fun offsetInMillis(): Int = offsetInSeconds * 1000

    /**
     * Multiplying by 1000L keeps the product in Long, so 3,000,000 seconds gives 3,000,000,000 ms
     * and exceeds the Int range.
     */
    override fun offsetInMillisAsLong(): Long = offsetInSeconds * 1000L

    /**
     * Integer division truncates: 119 seconds gives 1.
     */
    override fun offsetInMinutes(): Int = offsetInSeconds / 60

    override fun getTimestamp() = ContentProgressModel.toTimestamp(this)
}
