/*
 * Maps the JSON key "info" onto the dialog contents nested under it.
 */
package dk.torletro.ott.leanback.channelshop.model

import com.google.gson.annotations.SerializedName

data class DialogInfoContent(
    @SerializedName(value = "info") val dialogContents: DialogContents
)
