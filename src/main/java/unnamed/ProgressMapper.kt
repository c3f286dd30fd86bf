/*
 * Chooses a playback start position in milliseconds. Movie and series assets get -1 unless
 * start-over is on. Otherwise the given position is used when start-over is on or the position is
 * positive; failing both, stored progress decides.
 */
package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.progress.ProgressRepository

class ProgressMapper(private val progressTracker : ProgressRepository) : Mapper<ProgressMapper.Params, Long>() {

    override fun map(
        params: Params
    ): Long = if ((params.asset is Asset.MovieAsset || params.asset is Asset.SeriesAsset) && !params.isStartOver) {
        -1L
    } else {
        val playFromPosition = params.playFromPosition
        if (params.isStartOver || playFromPosition > 0) {
            playFromPosition
        } else {
            // Resume from the stored progress unless the asset has been fully watched
            progressTracker.findProgress(params.asset.id)?.let {
                // A fully watched asset, or one with no stored progress, starts from 0.
                if (it.isFullyWatched()) {null} else {it}
            }?.offsetInMillisAsLong() ?: 0L
        }
    }

    data class Params(
        val asset: Asset,
        val isStartOver: Boolean,
        val playFromPosition: Long
    )

}
