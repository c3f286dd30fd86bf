/*
 * The caller sets the public fields, then passes the extender to Notification.Builder.extend,
 * which copies only the fields that hold a value into one bundle. -1 marks status and runningTime
 * as unset, null the other fields.
 */
package unnamed

import android.app.Notification
import android.os.Bundle

/**
 * Adds the content-recommendation details of a home-screen recommendation to its notification, in
 * the extras bundle the Android TV launcher reads.
 */
class RecommendationExtender : Notification.Extender {
    var types: Array<String>? = null
    var genres: Array<String>? = null
    var pricingType: String? = null
    var pricingValue: String? = null
    /**
     * -1 means no status; any other value, zero included, is written.
     */
    var status: Int = -1
    var maturityRating: String? = null
    /**
     * Only a positive length is written, so 0 and -1 both leave it out.
     */
    var runningTime: Long = -1L

    override fun extend(builder: Notification.Builder): Notification.Builder {
        val info = Bundle()
        types?.let { info.putStringArray("android.contentType", it) }
        genres?.let { info.putStringArray("android.contentGenre", it) }
        pricingType?.let { info.putString("android.contentPricing.type", it) }
        pricingValue?.let { info.putString("android.contentPricing.value", it) }
        if (status != -1) info.putInt("android.contentStatus", status)
        maturityRating?.let { info.putString("android.contentMaturity", it) }
        if (runningTime > 0) info.putLong("android.contentLength", runningTime)
        // When no field was set, the extras get no content-info bundle at all.
        if (!info.isEmpty) builder.extras.putBundle("android.CONTENT_INFO_EXTENSIONS", info)
        return builder
    }
}
