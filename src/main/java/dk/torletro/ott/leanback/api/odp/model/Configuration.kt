/*
 * Parsed configuration holding the "servertime" object and navigation list, each defaulting to
 * empty when omitted.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Configuration(
    @SerializedName("servertime")
    val serverTime: ServerTime = ServerTime(),
    val navigation: List<Navigation> = emptyList()
) : Serializable
