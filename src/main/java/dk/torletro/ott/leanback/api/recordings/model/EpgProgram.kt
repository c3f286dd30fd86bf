/*
 * Holds one guide programme read from JSON by Gson: its ids, duration, start and end dates, and a
 * title.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

open class EpgProgram : Serializable{
    var duration: Int = 0
    var id: Int = 0
    var seriesChannelId: Long = 0
    var seriesId: Int = 0
    @SerializedName("title")
    private val _title: String? = ""
    /**
     * A null title reads as an empty string.
     */
    val title: String get() = _title ?: ""
    var begin: Date = Date()
    var end: Date = Date()
}
