/*
 * Holds favorite lists and a count, which nothing here ties to lists.size.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import java.io.Serializable

data class Favorites(
    val lists: List<Favorite> = emptyList(),
    val count: Int = 0
) : Serializable
