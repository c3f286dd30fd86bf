/*
 * Holds a list of favourite items; ids maps each item to its id and keeps the list order.
 */
package dk.torletro.ott.leanback.api.odp.model

import java.io.Serializable

data class Favorite(
        val items: List<FavoriteItem> = emptyList()
) : Serializable {
    val ids: List<String>
        get() = items.map { it.id }.toList()
}
