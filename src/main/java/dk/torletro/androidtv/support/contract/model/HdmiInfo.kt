/*
 * Holds HDMI and connected-TV details parsed from the support-info JSON, all nullable so missing
 * keys stay null.
 */
package dk.torletro.androidtv.support.contract.model

import com.google.gson.annotations.SerializedName

/**
 * Only isHdmiConnected and tvEdid are readable from outside. Gson fills the private fields through
 * reflection, and they surface only in toString, equals, hashCode or when the object is serialized
 * again.
 */
data class HdmiInfo(
    @SerializedName("isHdmiConnected")
    val isHdmiConnected: Boolean? = null,
    @SerializedName("isCecEnabled")
    private val isCecEnabled: Boolean? = null,
    @SerializedName("tvManufacturingYear")
    private val tvManufacturingYear: String? = null,
    @SerializedName("tvManufacturerName")
    private val tvManufacturerName: String? = null,
    @SerializedName("tvEdidVersion")
    private val tvEdidVersion: String? = null,
    @SerializedName("tvEdid")
    val tvEdid: String? = null,
    @SerializedName("tvResolutions")
    private val tvResolutions: String? = null,
    @SerializedName("currentResolution")
    private val currentResolution: String? = null,
    @SerializedName("colorSpace")
    private val colorSpace: String? = null,
    @SerializedName("activeAudioMode")
    private val activeAudioMode: String? = null,
    @SerializedName("activeHdrMode")
    private val activeHdrMode: String? = null
)
