/*
 * Wraps the channel list parsed from the live channels reply.
 */
package dk.soltanex.asset.data.odp.model

import com.google.gson.annotations.SerializedName

data class Channels(
    @SerializedName("channels")
    val channels: List<Channel> = listOf(),
)
