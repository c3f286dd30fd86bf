/*
 * Lists the recording status names. Gson maps JSON strings to these cases through SerializedName.
 * fromValue does the same lookup for plain strings using exact, case-sensitive equality, so
 * "recorded" gives UNKNOWN.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName

enum class RecordingStatus(val value: String) {
    @SerializedName("Recorded")
    RECORDED("Recorded"),

    @SerializedName("Scheduled")
    SCHEDULED("Scheduled"),

    @SerializedName("Recording")
    RECORDING("Recording"),

    @SerializedName("Failed")
    FAILED("Failed"),

    @SerializedName("ToDelete")
    TO_DELETE("ToDelete"),

    @SerializedName("Deleted")
    DELETED("Deleted"),

    @SerializedName("Generated")
    GENERATED("Generated"),

    @SerializedName("Unknown")
    UNKNOWN("Unknown");

    companion object {
        /** An unknown or missing name maps to UNKNOWN. */
        @JvmStatic
        fun fromValue(value: String?): RecordingStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
