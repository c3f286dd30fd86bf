package dk.torletro.userInfo.model

import com.google.gson.annotations.SerializedName
import dk.torletro.ott.leanback.api.odp.model.AvailablePaymentMethods
import dk.torletro.ott.leanback.api.odp.model.PremiumSvod
import dk.torletro.ott.leanback.api.recordings.model.Npvr

/**
 * The signed-in user as /rest/users/user returns it: identities, channel rights, archive and
 * recording rights. The same shape as the legacy api.odp.model.UserInfo, plus the identities the
 * current app reads (individual id, TV SIK, legacy account flag).
 */
data class UserInfo(
        @SerializedName("username")
        private val _username: String? = "",
        @SerializedName("paymentmethods")
        val paymentMethods: AvailablePaymentMethods = AvailablePaymentMethods(),
        @SerializedName("personid")
        val personId: Int = 0,
        @SerializedName("individualid")
        val individualId: String? = "",
        @SerializedName("tvsik")
        val tvSik: String? = "",
        @SerializedName("legacy")
        val legacy: Boolean = false,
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
    /**
     * Backing fields may hold null from JSON; these getters turn null into an empty string.
     */
    val userName: String
        get() = _username ?: ""

    private val firstName: String
        get() = _firstName ?: ""

    private val lastName: String
        get() = _lastName ?: ""

    fun hasChannelArchive(channelId: Int?): Boolean {
        return allowedArchiveChannels.any { it.id == channelId }
    }

    fun hasNpvr(): Boolean {
        // A missing npvr or a null permission both count as no access.
        return npvr?.permission == true
    }

    fun allowedChannelIdsCommaSeparated(): String {
        return allowedChannels.map { it.id }.sorted().joinToString(",")
    }

    fun getFullName(): String {
        return "$firstName $lastName".trim()
    }

    fun isChannelStreamable(channelId: Int?): Boolean {
        return allowedChannels.find { it.id == channelId }?.isStreamable == true
    }
}
