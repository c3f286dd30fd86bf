/*
 * Holds one allowed channel and its logo strings as parsed by Gson; streamable is internal and
 * mutable but read publicly only through isStreamable.
 */
package dk.torletro.userInfo.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AllowedChannel(
    val id: Int = 0,
    @SerializedName("name") val name: String? = "",
    internal var streamable: Boolean = false,
    val logos: Logos = Logos()
) : Serializable {

    val isStreamable: Boolean
        get() = streamable

    data class Logos(
        @SerializedName("large_seapp") val largeSeApp: String? = "",
        @SerializedName("mega") val mega: String? = ""
    )
}
