/*
 * A user account read from JSON, with queries about channel entitlements, archive access and
 * network recording permission. Name fields can be null, and private getters turn null into an
 * empty string.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName
import dk.torletro.ott.leanback.api.recordings.model.Npvr

data class UserInfo(
        @SerializedName("username")
        private val _username: String? = "",
        @SerializedName("paymentmethods")
        val paymentMethods: AvailablePaymentMethods = AvailablePaymentMethods(),
        @SerializedName("personid")
        val personId: Int = 0,
        @SerializedName("firstname")
        private val _firstName: String? = "",
        @SerializedName("lastname")
        private val _lastName: String? = "",
        @SerializedName("hasarchive")
        val hasArchive: Boolean = false,
        @SerializedName("allowedchannels")
        val allowedChannels: ArrayList<AllowedChannel> = ArrayList(),
        @SerializedName("allowedarchivechannels")
        val allowedArchiveChannels: List<AllowedChannel> = emptyList(),
        @SerializedName("npvr")
        val npvr: Npvr? = null,
        @SerializedName("premiumsvod")
        val premiumSvod: PremiumSvod? = null
) {
    val username: String
        get() = _username ?: ""

    private val firstName: String
        get() = _firstName ?: ""

    private val lastName: String
        get() = _lastName ?: ""

    fun hasChannelArchive(channelId: Int?): Boolean {
        // Archive access is checked per channel against its own list, separate from
        // allowedChannels.
        return allowedArchiveChannels.any { it.id == channelId }
    }

    fun hasNpvr(): Boolean {
        // False when npvr is missing or its permission is anything other than true.
        return npvr?.permission == true
    }

    fun allowedChannelIdsCommaSeparated(): String {
        // Sorting the ids keeps the string the same whatever order the server lists the channels
        // in.
        return allowedChannels.map { it.id }.sorted().joinToString(",")
    }

    fun getFullName() : String {
        // Trim drops the joining space when one name is empty. For example, first "" and last
        // "Smith" gives "Smith", and two empty names give "".
        return "$firstName $lastName".trim()
    }

    fun isChannelStreamable(channelId: Int?): Boolean {
        // False both for a channel that is not allowed and for an allowed channel that is not
        // streamable.
        return allowedChannels.find { it.id == channelId }?.streamable == true
    }
}
