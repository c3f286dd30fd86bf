/*
 * Describes one node of a navigation tree read by Gson, with a title, a guid, an action, a
 * position, Request entries and child nodes. Each JSON-mapped field except position is a private
 * nullable backing value, and its public getter substitutes an empty string or empty list. Callers
 * therefore read non-null values even when the JSON holds an explicit null. Known guids are kept
 * as constants to compare against guid.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable so a whole node can be passed where Java serialization is used; this succeeds only
 * if Request and every child are serializable too.
 */
data class Navigation(
    @SerializedName("title")
    private val _title: String? = "",
    @SerializedName("guid")
    private val _guid: String? = "",
    @SerializedName("action")
    private val _action: String? = "",
    val position: Int = 0,
    @SerializedName("requests")
    private val _requests: List<Request>? = emptyList(),
    @SerializedName("children")
    private val _children: List<Navigation>? = emptyList(),
) : Serializable {

    /**
     * The getters re-evaluate on each access, so a node whose "requests" is missing or null looks
     * the same as a node with an empty list.
     */
    val requests get() = _requests ?: emptyList()
    /**
     * Children are Navigation nodes themselves, so the menu can nest to any depth.
     */
    val children get() = _children ?: emptyList()
    val title get() = _title ?: ""
    val guid get() = _guid ?: ""
    val action get() = _action ?: ""
    /**
     * Builds a new array from requests on every call; it is empty when the JSON had no requests.
     */
    val requestsAsArray get() = requests.toTypedArray()

    /**
     * Fixed guid strings that guid is compared against as exact text, so every character and its
     * case must match.
     */
    companion object {
        const val GUID_KIDS = "fcfdf71a-e1bc-4e81-949c-882564ca108b"
        const val GUID_KIDS_CURRENT = "895da184-110d-4c81-9888-ee156a6d65a4"
        const val GUID_KIDS_LIVE_TV = "5b06a965-6e39-4f44-96ff-8f66ea719226"
        const val GUID_SERIES = "b2fd8216-0eee-4449-9445-c8f439ec1d6a"
        const val GUID_SERIES_CURRENT = "acdef23a-6cef-8888-808e-bd652ecad009"
        const val GUID_SERIES_PACKAGES = "777a5abd-9303-4ea7-9aa3-d2e82a9cec2a"
        const val GUID_TV = "1b5967f3-403a-44c7-b9ad-19d8b331f69e"
        const val GUID_TV_CURRENT = "5cdb229b-2e0d-4ff5-84af-59d883935edc"
        const val GUID_TV_LIVE_TV = "f054c0f1-a66f-40af-aa2f-c36873b721f5"
        const val GUID_TV_ARCHIVE_CHANNELS = "5cdb229b-2e0d-4ff5-84af-59d883935edd"
        const val GUID_MOVIES = "4ad7a29c-d21a-4251-a010-91c700b101e5"
        const val GUID_MOVIES_CURRENT = "bfd36c3a-938d-499c-808e-b057a6135298"
        const val GUID_RENTAL_MOVIES_CURRENT = "bfd36c3a-938d-499c-808e-b060a6135298"
        const val GUID_MY_PAGE = "735594b7-4a27-4298-9866-c64eca88e846"
        const val GUID_MY_PAGE_RENTAL_MOVIES = "735594b7-4a27-4298-9866-c64eca88e846"
        const val GUID_MY_PAGE_RECORDINGS = "735594b7-4a28-6169-125d-c70eca91e847"
        const val GUID_MY_PAGE_LAST_WATCHED = "ab947958-9a2e-4cd0-b7ec-f8d2fb4b4991"
        const val GUID_MY_PAGE_CHILD_REMINDERS = "735594b7-4a27-6172-128d-c64eca88e846"
        const val GUID_SEARCH = "13dca0d7-41b4-407e-af86-18c12aa4e237"
        const val GUID_SETTINGS = "7cfd922a-ac7b-4ca2-b056-e47a472f2e25"
        const val GUID_CHANNELS = "b2fd58216-0eee-41449-9445-c8f439ec1d6a"
        const val GUID_CHANNELS_SORT_CHANNELS = "b2fd58216-0eee-4949-9445-c8f439ec1d6a"
        const val GUID_CHANNELS_MIX_CHANNELS = "b2fd58216-0eee-44549-9445-c8f439ec1d6a"
        const val GUID_CHANNELS_TORLETRO_PREMIERE = "09384e63-fb44-4201-9ac0-9820dcecd8a1-163"
    }
}
