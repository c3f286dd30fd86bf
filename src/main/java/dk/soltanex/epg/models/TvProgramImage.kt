/*
 * Holds two optional image strings for a TV program, which Gson maps from the JSON keys named
 * after each aspect ratio.
 */
package dk.soltanex.epg.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TvProgramImage(
    @SerializedName("16x9")
    val sixteenNine: String? = null,

    @SerializedName("4x3")
    val fourThree: String? = null
) : Serializable
