package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context
import android.net.Uri
import com.google.gson.annotations.SerializedName
import dk.soltanex.epg.api.torletro.R
import java.io.Serializable
import java.util.Locale

/**
 * Explicit JSON nulls leave the nullable backing fields null, so the public getters below turn
 * them into empty values.
 */
data class Request(
    @SerializedName("area") private val _area: String? = "",
    @SerializedName("function") private val _function: String? = "",
    @SerializedName("label") private val _label: String? = "",
    @SerializedName("template") private val _template: String? = "",
    @SerializedName("parameters") private val _parameters: Map<String, String>? = emptyMap(),
    val outputType: OutputType = OutputType.MOVIES,
    val expandRequest: Request? = null,
    val filterRequests: List<Request>? = emptyList(),
    @SerializedName("size") private val _size: String = CardSize.Medium.name,
    val position: Int = -1,
    val requestType: String? = "",
    val url: String? = null,
    // Marks an expand request whose page holds no content of its own.
    @SerializedName("contentless") val contentless: Boolean? = null
) : Serializable {

    val area: String
        get() = _area ?: ""

    val function: String
        get() = _function ?: ""

    val label: String
        get() = _label ?: ""

    val template: String
        get() = _template ?: ""

    val parameters: Map<String, String>
        get() = _parameters ?: emptyMap()

    /**
     * Only the exact names "Small" and "Large" match, case included; any other size string gives
     * Medium.
     */
    val cardSize: CardSize
        get() = when (_size) {
            CardSize.Small.name -> CardSize.Small
            CardSize.Large.name -> CardSize.Large
            else -> CardSize.Medium
        }

    val isLiveTvContent: Boolean
        get() = area == "livetv"

    val isMixedWithTvGuideTemplate: Boolean
        get() = template == "mixedtvguide"

    val isTeasersTemplate: Boolean
        get() = template == "teasers"

    private fun baseUrlToAuthority(baseUrl: String): String {

        return baseUrl
            .replace("https://", "")
            .replace("http://", "")
            .replace("/", "")
            .trim()
    }

    /**
     * Builds the request's url from the provided baseUrl, limiting the parameters if requested.
     * The request's url is not updated to its property, but merely returned by this function
     */
    fun buildUrl(guid: String, limitedParameters: Boolean, baseUrl: String): String {
        val uriBuilder = Uri.Builder()
        // Sets scheme
        uriBuilder.scheme("https")

        // Builds host from the baseUrl
        uriBuilder.authority(baseUrlToAuthority(baseUrl))

        // Appends the rest path followed by the paths reflecting area and function
        uriBuilder.appendPath("rest")
        uriBuilder.appendPath(area)
        uriBuilder.appendPath(function)

        // If URL should be limited, the limit parameter is clamped. Otherwise we append parameters to request additional data
        if (limitedParameters) {
            val keys = parameters.keys
            for (key in keys) {
                if (key == "limit") {
                    val limit = parameters[key]?.toIntOrNull()
                    // A missing or non-numeric limit gives 8, lastliked always gets 256 and
                    // teasers keep their value. Others are clamped to 8..16, so 4 becomes 8, 30
                    // becomes 16 and 12 stays 12.
                    val limitToAppend = if (limit == null) {
                        8
                    } else if (function == "lastliked") {
                        256
                    } else if (function == "teasers") {
                        limit
                    } else if (limit < 8) {
                        8
                    } else if (limit > 16) {
                        16
                    } else limit
                    uriBuilder.appendQueryParameter(key, limitToAppend.toString())
                } else {
                    uriBuilder.appendQueryParameter(key, parameters[key])
                }
            }
        } else {
            // Only these two guids get includeafternext=1, placed before the stored parameters.
            if (guid == "5b06a965-6e39-4f44-96ff-8f66ea719226" || guid == "f054c0f1-a66f-40af-aa2f-c36873b721f5") {
                uriBuilder.appendQueryParameter("includeafternext", "1")
            }
            val keys = parameters.keys
            for (key in keys) {
                uriBuilder.appendQueryParameter(key, parameters[key])
            }
            // Only the full URL gets format and flavour, appended after the stored parameters.
            uriBuilder.appendQueryParameter("format", "json")
            uriBuilder.appendQueryParameter("flavour", "torletro")
        }
        return uriBuilder.toString()
    }

    fun getTitle(context: Context): String {
        // The label is used unless it contains "teaser" in any case, or it is empty under the
        // teasers template. An empty label under any other template returns "".
        if (label.isNotEmpty() || !isTeasersTemplate) {
            // Override title if it contains the word "teaser"
            if (!label.lowercase(Locale.getDefault()).contains("teaser")) {
                return label
            }
        }
        return context.getString(R.string.MainWeRecommendTitle)
    }
}
