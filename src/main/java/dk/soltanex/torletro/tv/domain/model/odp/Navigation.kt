/*
 * Models one node of a navigation tree read from JSON with Gson. Each node has a title, guid,
 * action, the requests that load its content, and child nodes that are themselves Navigation
 * objects. The raw fields are nullable because a JSON null still overrides a Kotlin default. The
 * public getters turn null into an empty string or an empty list, so callers never see null. The
 * companion object holds fixed string constants for action and guid values.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only the five constructor fields take part in equals, hashCode, copy and toString; position is
 * declared in the body, so it is left out of them.
 */
data class Navigation(
    @SerializedName("title")
    private val _title: String? = "",
    @SerializedName("guid")
    private val _guid: String? = "",
    @SerializedName("action")
    private val _action: String? = "",
    @SerializedName("requests")
    private val _requests: List<Request>? = emptyList(),
    @SerializedName("children")
    private val _children: List<Navigation>? = emptyList()

) : Serializable {
    companion object {
        const val FRONT_PAGE = "FRONT_PAGE"
        const val EXTERNAL_APPS = "EXTERNAL_APPS"
        const val GUID_SERIES = "b2fd8216-0eee-4449-9445-c8f439ec1d6a"

        // Other GUIDs
        const val GUID_TV = "1b5967f3-403a-44c7-b9ad-19d8b331f69e"
        const val GUID_MY_PAGE = "735594b7-4a27-4298-9866-c64eca88e846"
        const val GUID_TV_LIVE_TV = "f054c0f1-a66f-40af-aa2f-c36873b721f5"
        const val GUID_HOME = "8dec211b-ec97-4a1c-b63b-021f6f514a78"
        const val GUID_MOVIES = "4ad7a29c-d21a-4251-a010-91c700b101e5"
        const val GUID_SETTINGS = "7cfd922a-ac7b-4ca2-b056-e47a472f2e25"
        const val GUID_CHANNELS = "b2fd58216-0eee-41449-9445-c8f439ec1d6a"
        const val GUID_CHANNEL_SHOP = "b2fd58216-0eee-44549-9445-c8f439ec1d6a"
        const val GUID_CHANNELS_SORT_CHANNELS = "b2fd58216-0eee-4949-9445-c8f439ec1d6a"
        const val GUID_CHANNELS_TORLETRO_PREMIERE = "09384e63-fb44-4201-9ac0-9820dcecd8a1-163"
        const val GUID_KIDS = "fcfdf71a-e1bc-4e81-949c-882564ca108b"
        const val GUID_KIDS_LIVE_TV = "5b06a965-6e39-4f44-96ff-8f66ea719226"
        const val GUID_SEARCH = "13dca0d7-41b4-407e-af86-18c12aa4e237"

    }

    val guid: String
        get() = _guid ?: ""

    val action: String
        get() = _action ?: ""

    val title: String
        get() = _title ?: ""

    val requests: List<Request>
        get() = _requests ?: emptyList()

    val children: List<Navigation>
        get() = _children ?: emptyList()

    /** The legacy browse screen's header id for this child; 0 when the server sends none. */
    val position: Int = 0

    /**
     * Copies the null-safe requests into a new array on each call, and gives an empty array when
     * the node has none.
     */
    fun getRequestsAsArray(): Array<Request> = requests.toTypedArray()
}
