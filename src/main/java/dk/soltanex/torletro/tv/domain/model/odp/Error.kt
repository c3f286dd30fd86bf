/*
 * Carries a Gson-parsed error: display text read null-safe as an empty string, and a numeric code
 * defaulting to 0.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("presentableerror")
    private val _presentableError: String? = "",
    @SerializedName("errorcode")
    val errorCode: Int = 0
) {
    val presentableError: String
        get() = _presentableError ?: ""
}
