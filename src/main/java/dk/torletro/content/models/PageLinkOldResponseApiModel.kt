/*
 * Wraps a list of PageLinkOldApiModel entries, which defaults to an empty list.
 */
package dk.torletro.content.models

import dk.torletro.content.models.pagelinkold.network.PageLinkOldApiModel

data class PageLinkOldResponseApiModel(val pagelinks: List<PageLinkOldApiModel> = emptyList())
