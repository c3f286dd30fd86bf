/*
 * Serializable pairing of an id and a name for one favorite.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import java.io.Serializable

data class FavoriteItem(
    val id: String,
    val name: String
) : Serializable
