/*
 * Gson maps a tips document onto this model, which holds a shared image base URL, a title, an id,
 * a description, an icon path and three separate lists of tip items.
 */
package dk.torletro.androidtv.tips.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Tips(
    @SerializedName(value = "imageBaseUrl")
    val imageBaseUrl: String,
    @SerializedName(value = "title")
    val title: String,
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "description")
    val description: String,
    @SerializedName(value = "icon")
    val iconUrl: String,
    @SerializedName(value = "streamerTips")
    val streamerTips: List<TipItem>,
    @SerializedName(value = "audioTips")
    val audioTips: List<TipItem>,
    @SerializedName(value = "androidTvTips")
    val androidTvTips: List<TipItem>
)
