/*
 * Text fields for a dialog, each nullable and null by default, plus a success flag that stays true
 * when the JSON omits it.
 */
package dk.torletro.ott.leanback.channelshop.model

import com.google.gson.annotations.SerializedName

data class NetflixDialogContents(
    @SerializedName(value = "title") val title: String? = null,
    @SerializedName(value = "description") val description: String? = null,
    @SerializedName(value = "link") val link: String? = null,
    @SerializedName(value = "linkText") val linkText: String? = null,
    @SerializedName(value = "successful") val successful: Boolean = true
)
