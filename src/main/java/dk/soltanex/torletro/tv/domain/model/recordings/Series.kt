/*
 * Wraps one series identifier and turns a JSON null into an empty string.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import com.google.gson.annotations.SerializedName

data class Series(@SerializedName("SeriesID") private val _seriesId:String?) {
    val seriesId: String get() = _seriesId ?: ""
}
