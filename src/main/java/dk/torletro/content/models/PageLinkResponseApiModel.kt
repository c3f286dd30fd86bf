/*
 * Wraps a list of PageLinkApiModel entries, which defaults to an empty list.
 */
package dk.torletro.content.models

import dk.torletro.content.models.pagelink.network.PageLinkApiModel

data class PageLinkResponseApiModel(val pagelinks: List<PageLinkApiModel> = emptyList())
