package dk.torletro.ott.leanback.browse.watchnext

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.androidtv.continuewatching.WatchNextItemFactory
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SdkVersionChecks
import unnamed.WatchNextRepository
import unnamed.isLive

class PlayerWatchNextUtil(
    private val featureGate: SdkVersionChecks,
    private val watchNextRepository: WatchNextRepository,
    private val itemBuilder: WatchNextItemFactory
) {
    private var lastSyncTime = 0L

    /**
     * Keeps Watch Next current while playing: on progress, at most every 30 s, the playing asset
     * (not a live programme) is written with its position.
     */
    suspend fun onPlayerEvent(event: PlayerEvent, asset: Asset, assetType: AssetType, bingeAsset: Asset?) {
        val now = System.currentTimeMillis()
        if (event !is PlayerEvent.Progress || asset.isLive() || now - lastSyncTime < 30_000L) return
        lastSyncTime = now
        addWatchNextItem(asset, assetType, bingeAsset, event.position)
    }

    /**
     * Puts the asset into Watch Next as a continue item and, when given, the binge asset as a next item.
     *
     * @param asset current asset
     * @param assetType type of asset
     * @param bingeAsset next asset
     * @param watchPosition current position
     */
    suspend fun addWatchNextItem(asset: Asset, assetType: AssetType, bingeAsset: Asset?, watchPosition: Long) = withContext(
        Dispatchers.IO) {
        // Watch Next is only written on Oreo or later; on older versions this call does nothing.
        if (featureGate.isOreoOrLater()) {
            val watchNextItem = itemBuilder.createFromAsset(
                asset = asset,
                assetType = assetType,
                watchNextType = WatchNextItem.WatchNextType.CONTINUE,
                position = watchPosition,
                startTime = System.currentTimeMillis()
            )

            // The next item reuses the current asset's type and starts at position 0. It is null
            // when no binge asset is given.
            val bingeItem = bingeAsset?.let {
                itemBuilder.createFromAsset(
                    asset = it,
                    assetType = assetType,
                    watchNextType = WatchNextItem.WatchNextType.NEXT,
                    position = 0,
                    startTime = System.currentTimeMillis()
                )
            }

            // Both items are passed together; bingeItem may be null.
            watchNextRepository.insertOrUpdateAndroidWatchNext(watchNextItem,bingeItem)
        }
    }
}
