/*
 * Wraps a series ID from JSON, exposing an empty string in place of null.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName

data class Series(@SerializedName("SeriesID") private val _seriesId:String?) {
    val seriesId: String
        get() = _seriesId ?: ""
}
