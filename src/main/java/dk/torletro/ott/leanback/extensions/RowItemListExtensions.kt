/*
 * Wraps each row item in a Content, keeping the list order.
 */
package dk.torletro.ott.leanback.extensions

import dk.torletro.ott.leanback.core.model.Content
import dk.soltanex.torletro.tv.domain.model.core.RowItem

fun List<RowItem>.mapToContentList(): List<Content<*>> {
    return map { Content(it) }
}
