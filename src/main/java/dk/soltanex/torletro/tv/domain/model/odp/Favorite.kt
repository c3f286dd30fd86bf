/*
 * Groups favorite items, and ids lists their ids in the same order.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import java.io.Serializable

data class Favorite(
    val items: List<FavoriteItem> = emptyList()
) : Serializable {
    val ids: List<String>
        get() = items.map { it.id }
}
