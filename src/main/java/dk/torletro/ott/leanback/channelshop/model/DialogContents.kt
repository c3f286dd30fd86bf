/*
 * Holds the Netflix dialog content found under the JSON key "netflix".
 */
package dk.torletro.ott.leanback.channelshop.model

import com.google.gson.annotations.SerializedName

data class DialogContents(
    @SerializedName(value = "netflix") val netflixDialogContent: NetflixDialogContents
)
