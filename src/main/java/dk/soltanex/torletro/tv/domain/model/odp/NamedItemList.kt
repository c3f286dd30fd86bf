/*
 * Pairs a list of items with a header title that reads as empty when null.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

data class NamedItemList<out T>(
        @SerializedName("header") private val _title: String? = "",
        val items: List<T> = listOf())  {
    val title: String
        get() = _title ?: ""
}
