/*
 * Holds a programme's image paths as filled by Gson, two of them from the JSON keys 16x9 and 4x3.
 * Fields default to empty strings and are read only through the getters.
 */
package dk.torletro.ott.leanback.api.epg.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Images : Serializable {
    @SerializedName("16x9")
    private val sixteenByNine: String = ""

    @SerializedName("4x3")
    private val fourByNine: String = ""

    private val cover: String = ""

    private val square: String = ""

    private val backdrop: String = ""

    fun getSixteenByNine(): String {
        return sixteenByNine
    }

    fun getFourByNine(): String {
        return fourByNine
    }

    fun getCover(): String {
        return cover
    }

    fun getSquare(): String {
        return square
    }

    fun getBackdrop(): String {
        return backdrop
    }
}
