/*
 * A serializable pair of an id and a name for one favourite entry.
 */
package dk.torletro.ott.leanback.api.odp.model

import java.io.Serializable

data class FavoriteItem(
        val id: String,
        val name: String
) : Serializable
