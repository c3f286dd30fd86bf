/*
 * Pairs the recording hour quota with the hours already recorded. The quota is a whole number,
 * while the recorded hours can be fractional.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName

data class PvrQuota (
    @SerializedName("RecordedHoursQuota")
    val recordedHoursQuota: Int,
    @SerializedName("CurrentlyRecordedHours")
    val currentlyRecordedHours: Float
)
