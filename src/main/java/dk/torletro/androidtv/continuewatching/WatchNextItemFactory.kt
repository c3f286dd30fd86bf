/*
 * Declares the two ways to build a WatchNextItem: from a row item, or from an asset plus its type.
 */
package dk.torletro.androidtv.continuewatching

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.torletro.tv.domain.model.core.RowItem

/**
 * Builds Watch Next items from a row item or a playing asset.
 */
interface WatchNextItemFactory {

    /**
     * The caller supplies watch time and last-watched timestamp; duration and content id may be
     * null.
     */
    fun createFromRowItem(
        item: RowItem,
        itemType: WatchNextItem.WatchNextType,
        watchTimeMillis: Long,
        lastWatchedTimestamp: Long,
        durationMillis: Long?,
        contentId: String?
    ): WatchNextItem

    /**
     * Duration and internal provider id default to null, so callers may leave them out.
     */
    fun createFromAsset(
        asset: Asset,
        assetType: AssetType,
        watchNextType: WatchNextItem.WatchNextType,
        position: Long,
        startTime: Long,
        durationMillis: Long? = null,
        internalProviderId: String? = null
    ): WatchNextItem
}
