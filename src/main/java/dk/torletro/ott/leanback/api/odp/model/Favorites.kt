/*
 * Groups several favourite lists; count is stored as given and is never derived from lists.
 */
package dk.torletro.ott.leanback.api.odp.model

import java.io.Serializable

data class Favorites(
        val lists: List<Favorite> = emptyList(),
        val count: Int = 0
) : Serializable
