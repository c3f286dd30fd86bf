/*
 * Holds an error payload that Gson reads from the JSON keys presentableerror and errorcode; a null
 * message reads as an empty string.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

data class Error(
        @SerializedName(value = "presentableerror")
        private val _presentableError: String? = "",
        @SerializedName("errorcode")
        val errorCode: Int = 0
) {
    val presentableError: String
        get() = _presentableError ?: ""
}
