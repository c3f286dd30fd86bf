/*
 * Gson model of one menu entry, with its title, type, optional action, position and
 * enabled/visible flags. It is Serializable so it can be passed where Java serialization is
 * required. Its companion object holds fixed guid constants.
 */
package dk.torletro.navigation.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

public data class NavigationItem(
    @SerializedName("title") val title: String,
    @SerializedName("type") val type: String,
    @SerializedName("action") val action: String?,
    @SerializedName("position") val position: Int,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("guid") val guid: String,
    @SerializedName("visible") val visible: Boolean
) : Serializable {
    /**
     * Fixed guid values kept as compile-time constants, which nothing in this class reads.
     */
    companion object {
        const val GUID_LIVE = "cbd1b766-2424-4336-b645-d35a442b0c72"
        const val GUID_TV_GUIDE = "d57f729c-eda4-4192-b670-7e81b7683fbf"
        const val GUID_MY_PAGE = "735594b7-4a27-4298-9866-c64eca88e846"
        const val GUID_HOME = "8dec211b-ec97-4a1c-b63b-021f6f514a78"
        const val GUID_SEARCH = "13dca0d7-41b4-407e-af86-18c12aa4e237"
        const val GUID_SETTINGS = "7cfd922a-ac7b-4ca2-b056-e47a472f2e25"
    }
}
