/*
 * Gson builds a navigation request from JSON, matching each property to the key in its
 * @SerializedName, so a Kotlin property can be renamed without changing the wire format. Requests
 * nest into a tree: expandRequest holds one child request and filterRequests holds a list of them.
 */
package dk.torletro.navigation.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NavigationRequest(
    @SerializedName("label") val label: String? = "",
    @SerializedName("expandRequest") val expandRequest: NavigationRequest?,
    @SerializedName("filterRequests") val filterRequests: List<NavigationRequest>? = listOf(),
    @SerializedName("url") val requestUrl: String,
    @SerializedName("outputType") val outputType: String? = "",
    @SerializedName("template") val template: String,
    @SerializedName("position") val position: Int = 0,
    @SerializedName("layout") val layout: String? = "",
    @SerializedName("size") val size: CardSize? = CardSize.Medium,
    @SerializedName("area") val area: String,
    @SerializedName("function") val function: String? = null,
    @SerializedName("type") val requestType: String? = null
) {
    /**
     * JSON gives card sizes as lowercase strings such as "medium" for the capitalised constants,
     * and size defaults to Medium.
     */
    enum class CardSize : Serializable {
        @SerializedName("mini")
        Mini,

        @SerializedName("small")
        Small,

        @SerializedName("medium")
        Medium,

        @SerializedName("large")
        Large,
    }
}
