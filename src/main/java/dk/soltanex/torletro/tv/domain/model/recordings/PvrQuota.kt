/*
 * Pairs the quota in whole hours with the hours recorded so far, which can be fractional.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import com.google.gson.annotations.SerializedName

data class PvrQuota(

    @SerializedName("RecordedHoursQuota")
    val recordedHoursQuota: Int,

    @SerializedName("CurrentlyRecordedHours")
    val currentlyRecordedHours: Float
)
