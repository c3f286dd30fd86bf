/*
 * Holds thumbnail metadata deserialized by Gson, with every field kept as a String; @Keep stops
 * shrinking from removing or renaming the class and its fields.
 */
package dk.torletro.player.thumbnails.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Thumbnail(
    @SerializedName("startPlayTime")
    val startPlayTime: String,
    @SerializedName("startImageName")
    val startImageName: String,
    @SerializedName("nextUniqueImageIncr")
    val nextUniqueImageIncr: String,
    @SerializedName("nextImageIncr")
    val nextImageIncr: String,
    @SerializedName("imagePath")
    val imagePath: String
)
