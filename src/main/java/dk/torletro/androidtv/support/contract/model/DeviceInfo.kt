/*
 * Wraps the serial number parsed from the support-info JSON.
 */
package dk.torletro.androidtv.support.contract.model

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("serialNumber")
    private val serialNumber: String? = null
)
