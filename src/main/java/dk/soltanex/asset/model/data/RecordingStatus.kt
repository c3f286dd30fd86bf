package dk.soltanex.asset.model.data

import com.google.gson.annotations.SerializedName

/**
 * Status of an nPVR recording as the NPVR service names it; fromValue maps an unknown or missing
 * name to UNKNOWN.
 */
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
        @JvmStatic
        fun fromValue(value: String?): RecordingStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
