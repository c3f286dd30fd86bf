/*
 * Holds one channel's id, name and streamable flag under the JSON keys Gson uses.
 */
package dk.torletro.androidtv.support.contract

import com.google.gson.annotations.SerializedName

data class Channel(
    @SerializedName("channelid")
    private val id: Int?,
    @SerializedName("name")
    private val name: String?,
    @SerializedName("isStreamable")
    private val isStreamable: Boolean?,
)
