/*
 * Groups the server time and navigation entries from JSON, defaulting to ServerTime() and an empty
 * list.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Configuration(
    @SerializedName("servertime") val serverTime: ServerTime = ServerTime(),
    val navigation: List<Navigation> = emptyList()
) : Serializable
