/*
 * Carries HDCP state and version from JSON; each stays null when its key is absent.
 */
package dk.torletro.androidtv.support.contract.model

import com.google.gson.annotations.SerializedName

data class HdcpInfo(
    @SerializedName("isHdcpEnabled")
    val isHdcpEnabled: Boolean? = null,
    @SerializedName("hdcpVersion")
    val hdcpVersion: String? = null
)
