/*
 * Gson model holding the two strings read from the q5 and q10 keys.
 */
package dk.soltanex.streamurl.api.data

import com.google.gson.annotations.SerializedName

data class BaseIndexFrameFileApiModel(
    @SerializedName("q5") val q5: String,
    @SerializedName("q10") val q10: String
)
