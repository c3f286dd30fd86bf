package dk.torletro.ott.leanback.browse

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/**
 * Mutable position carried alongside the row; it stays 0 until assigned.
 */
class CardListRow(header: HeaderItem, adapter: ObjectAdapter) : ListRow(header, adapter) {
    var odpPosition = 0
    var isFallback = false
    var isWatchNext = false
    var isShortcut = false
    var isApps = false
    /** A row of content cards: not one of the fallback, watch next, shortcut or apps rows. */
    val isCardList get() = !(isFallback || isWatchNext || isShortcut || isApps)
}
