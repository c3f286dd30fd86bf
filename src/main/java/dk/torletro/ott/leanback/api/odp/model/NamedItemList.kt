/*
 * Gson model pairing a list of items with a header title that reads as empty when null.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

data class NamedItemList<T>(
    @SerializedName("header")
    private val _title: String? = "",
    val items: List<T> = emptyList()
) {
    val title get() = _title ?: ""
}
