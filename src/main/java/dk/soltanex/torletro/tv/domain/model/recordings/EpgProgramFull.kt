/*
 * Holds one programme guide entry as read from JSON, with each key mapped by Gson's
 * SerializedName. Nullable text sits in private backing properties, and public getters turn null
 * into an empty string, so callers never see null text. Nested images and logos are Serializable
 * too, so the whole entry can be passed as one object.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson can use it, and keys missing from the JSON keep these defaults.
 */
data class EpgProgramFull(

    @SerializedName("ChannelName")
    private val _channelName: String? = "",
    @SerializedName("title")
    private val _title: String? = "",
    @SerializedName("tvdate")
    private val _tvDate: String? = "",
    @SerializedName("image")
    val images: EpgProgramImages = EpgProgramImages(),
    @SerializedName("description")
    private val _description: String? = "",

    @SerializedName("seriesName")
    private val _seriesName: String? = "",

    @SerializedName("imagePrefixSecure")
    private val _imagePrefixSecure: String? = "",

    @SerializedName("duration")
    var duration: Int = 0,

    @SerializedName("begin")
    var begin: Date = Date(),

    @SerializedName("end")
    var end: Date = Date(),

    @SerializedName("seriesId")
    var seriesId: Int = 0,

    @SerializedName("episodeId")
    val episodeId: String? = "",

    @SerializedName("seriesChannelId")
    var seriesChannelId: Long = 0,

    @SerializedName("logos")
    val logos: Logos = Logos(),

    @SerializedName("genre")
    val _genre: String? = "",

    val channelId: Int = 0

): Serializable {

    val channelName: String
        get() {
            return _channelName ?: ""
        }

    val title: String
        get() {
            return _title ?: ""
        }

    val description: String
        get() {
            return _description ?: ""
        }

    val seriesName: String
        get() {
            return _seriesName ?: ""
        }

    val genre: String
        get() {
            return _genre ?: ""
        }

    val imagePrefixSecure: String
        get() {
            return _imagePrefixSecure ?: ""
        }

    /**
     * This returns the episodeId text unchanged, with no parsing into a number.
     */
    val episodeNumber: String
        get() {
            return episodeId ?: ""
        }

    private val tvDate: String
        get() {
            return _tvDate ?: ""
        }

    /**
     * The string form is only the tvdate text, which is empty when that key is null.
     */
    override fun toString(): String {
        return tvDate
    }
}
