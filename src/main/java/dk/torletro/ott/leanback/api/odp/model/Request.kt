/*
 * Models a content request read from JSON and turns it into a REST URL and a display title. The
 * nullable raw strings are exposed through non-null getters, and the URL builder, the title and
 * equality all read those getters. buildUrl appends area and function to a fixed https path and
 * adds query parameters in one of two modes. equals and hashCode are overridden so that the
 * normalized strings and the contents of the filter array decide equality.
 */
package dk.torletro.ott.leanback.api.odp.model

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.torletro.ott.leanback.R

import java.io.Serializable
import java.util.Arrays
import java.util.Locale

data class Request(
    @SerializedName("area") private val _area: String? = "",
    @SerializedName("function") private val _function: String? = "",
    @SerializedName("label") private val _label: String? = "",
    @SerializedName("template") private val _template: String? = "",

    val outputType: OutputType = OutputType.MOVIES,
    val expandRequest: Request? = null,
    val filterRequests: Array<Request>? = emptyArray(),
    val parameters: Map<String, String> = mapOf()

) : Serializable {

    private object Constants {
        const val SCHEME = "https"
        const val PATH = "rest"
        const val AUTHORITY = "secure.tvservice.example"

        const val TEMPLATE_TEASERS = "teasers"

        const val LABEL_TEASER = "teaser"

        const val PARAM_FORMAT = "format"
        const val PARAM_FORMAT_JSON = "json"

        const val PARAM_FLAVOUR = "flavour"
        const val PARAM_FLAVOUR_TORLETRO = "torletro"

        const val PARAM_INCLUDE_AFTER_NEXT = "includeafternext"
        const val PARAM_INCLUDE_AFTER_NEXT_TRUE = "1"

        /**
         * The lowest limit value buildUrl sends when limitedParameters is true.
         */
        const val MIN_LIMIT = 8
    }

    /**
     * Each getter turns a null JSON value into an empty string, so a missing value and an empty
     * one behave the same everywhere.
     */
    val area: String
        get() = _area.orEmpty()

    val function: String
        get() = _function.orEmpty()

    val label: String
        get() = _label.orEmpty()

    val template: String
        get() = _template.orEmpty()

    val isTeasersTemplate: Boolean
        get() = (template == Constants.TEMPLATE_TEASERS)

    /**
     * The path is rest/area/function under the fixed host. With limitedParameters, only the
     * request's own parameters are sent, the limit is raised to at least MIN_LIMIT, and guid is
     * ignored. Otherwise guid may add includeafternext, then every parameter is added, followed by
     * format=json and flavour=torletro.
     */
    fun buildUrl(guid: String, limitedParameters: Boolean): String {
        val uriBuilder = Uri.Builder().apply {
            scheme(Constants.SCHEME)
            authority(Constants.AUTHORITY)
            appendPath(Constants.PATH)

            appendPath(area)
            appendPath(function)

            if (limitedParameters) {
                parameters.keys.forEach {
                    if (it == "limit") {
                        // A missing or non-numeric limit becomes 0, so "3" or "abc" is sent as 8,
                        // while "20" stays 20.
                        val value: Int = parameters.get(it)?.toIntOrNull() ?: 0
                        appendQueryParameter(
                            it,
                            (if (value < Constants.MIN_LIMIT) Constants.MIN_LIMIT
                            else value).toString()
                        )
                    } else {
                        appendQueryParameter(it, parameters[it])
                    }
                }
            } else {
                // Only these two guid values add includeafternext=1, and any other guid adds
                // nothing.
                when (guid) {
                    "5b06a965-6e39-4f44-96ff-8f66ea719226" -> {
                        appendQueryParameter(Constants.PARAM_INCLUDE_AFTER_NEXT, Constants.PARAM_INCLUDE_AFTER_NEXT_TRUE)
                    }
                    "f054c0f1-a66f-40af-aa2f-c36873b721f5" -> {
                        appendQueryParameter(Constants.PARAM_INCLUDE_AFTER_NEXT, Constants.PARAM_INCLUDE_AFTER_NEXT_TRUE)
                    }
                }
                parameters.onEach {
                    appendQueryParameter(it.key, it.value)
                }
                appendQueryParameter(Constants.PARAM_FORMAT, Constants.PARAM_FORMAT_JSON)
                appendQueryParameter(Constants.PARAM_FLAVOUR, Constants.PARAM_FLAVOUR_TORLETRO)
            }
        }
        return uriBuilder.toString()
    }

    fun getTitle(context: Context): String {
        // Because && binds tighter than ||, a label containing teaser in any letter case, such as
        // "Top Teasers", always gets the recommendation title. An empty label gets it only with
        // the teasers template.
        if (label.isEmpty() && isTeasersTemplate || label.lowercase(Locale.getDefault()).contains(Constants.LABEL_TEASER)) {
            return context.getString(R.string.we_recommend)
        } else {
            return label
        }
    }

    // Compares the normalized values and the filter requests by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Request

        if (area != other.area) return false
        if (function != other.function) return false
        if (label != other.label) return false
        if (template != other.template) return false
        if (outputType != other.outputType) return false
        if (expandRequest != other.expandRequest) return false
        // Arrays.equals compares the elements, whereas data class equality would compare the array
        // reference. A null array does not equal an empty one.
        if (!Arrays.equals(filterRequests, other.filterRequests)) return false
        if (parameters != other.parameters) return false

        return true
    }

    /**
     * Uses the same getters and array contents as equals, so requests that are equal hash the
     * same. Change both together.
     */
    override fun hashCode(): Int {
        var result = area.hashCode()
        result = 31 * result + function.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + template.hashCode()
        result = 31 * result + outputType.hashCode()
        result = 31 * result + (expandRequest?.hashCode() ?: 0)
        result = 31 * result + Arrays.hashCode(filterRequests)
        result = 31 * result + parameters.hashCode()
        return result
    }
}
