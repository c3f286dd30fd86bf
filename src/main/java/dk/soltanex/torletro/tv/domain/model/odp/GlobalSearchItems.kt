/*
 * Wraps the search results list, which is empty when none are given.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import java.io.Serializable

data class GlobalSearchItems(
    val items: List<GlobalSearchItem> = emptyList()
) : Serializable
