/*
 * Gson model of a channel; name and logo map from long_name and logoLg.
 */
package dk.torletro.ott.leanback.api.epg.model

import com.google.gson.annotations.SerializedName

class EpgChannel {
    var id = 0
        private set

    @SerializedName(value = "long_name")
    val name = ""

    @SerializedName(value = "logoLg")
    val logo = ""
}
