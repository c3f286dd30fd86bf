/*
 * Gson-parsed guide channel: name and logo come from the long_name and logoLg keys, and id can
 * only be set inside the class.
 */
package dk.soltanex.torletro.tv.domain.model.epg

import com.google.gson.annotations.SerializedName

class EpgChannel {
    var id: Int = 0
        private set
    @SerializedName("long_name")
    val name: String = ""
    @SerializedName("logoLg")
    val logo: String = ""
    var displayNumber: Int = 0

    companion object {
        const val INVALID_CHANNEL_ID: Int = -1
    }
}
