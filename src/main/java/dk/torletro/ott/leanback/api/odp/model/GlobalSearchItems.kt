/*
 * Wraps one group of global search items, defaulting to an empty list.
 */
package dk.torletro.ott.leanback.api.odp.model

import java.io.Serializable

data class GlobalSearchItems(
        val items: List<GlobalSearchItem> = emptyList()
) : Serializable
