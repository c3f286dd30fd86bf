/*
 * Holds IPv4 and IPv6 address lists from JSON; either stays null when its key is absent.
 */
package dk.torletro.androidtv.support.contract.model

import com.google.gson.annotations.SerializedName

data class DnsInfo(
    @SerializedName("ipv4")
    private val ipv4: List<String>? = null,
    @SerializedName("ipv6")
    private val ipv6: List<String>? = null
)
