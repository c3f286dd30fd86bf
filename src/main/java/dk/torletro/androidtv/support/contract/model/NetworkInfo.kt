/*
 * Holds network interface details parsed from the support-info JSON, each null when its key is
 * absent.
 */
package dk.torletro.androidtv.support.contract.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is private, so other code sees these values only through toString, equals,
 * hashCode or Gson serialization.
 */
data class NetworkInfo(
    @SerializedName("netmask")
    private val netmask: String? = null,
    @SerializedName("gateway")
    private val gateway: String? = null,
    @SerializedName("ssid")
    private val ssid: String? = null,
    @SerializedName("bssid")
    private val bssid: String? = null,
    @SerializedName("mac")
    private val mac: String? = null,
    @SerializedName("ifname")
    private val ifname: String? = null
)
