/*
 * Holds two strings read from the JSON keys "full" and "part".
 */
package dk.torletro.navigation.api.model

import com.google.gson.annotations.SerializedName

data class NavigationType(
    @SerializedName("full") val full: String,
    @SerializedName("part") val part: String
)
