package dk.torletro.ott.leanback.browse

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * Mutable position carried alongside the row; it stays 0 until assigned.
 */
class CardListRow(header: HeaderItem, adapter: ObjectAdapter) : ListRow(header, adapter) {
    var odpPosition = 0
}
