package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.progress.ProgressRepository

class ProgressMapper(private val progressTracker : ProgressRepository) : Mapper<ProgressMapper.Params, Long>() {

    /**
     * -1 for a series or movie unless it is a start-over. Otherwise the given position is used
     * when positive or on start-over; failing that, the stored progress, else 0.
     */
    override fun execute(
        parameters: Params
    ): Long = if (parameters.asset.isSeriesOrMovie() && !parameters.isStartOver) {
        -1L
    } else {
        val playFromPosition = parameters.playFromPosition
        if (parameters.isStartOver || playFromPosition > 0) {
            playFromPosition
        } else {
            // Resume from the stored progress unless the asset has been fully watched
            progressTracker.findProgress(parameters.asset.id)?.let {
                // A fully watched asset starts again from 0 rather than at its stored end offset.
                if (it.isFullyWatched) {null} else {it}
            }?.offsetInMillis() ?: 0L
        }
    }

    data class Params(
        val asset: Asset,
        val isStartOver: Boolean,
        val playFromPosition: Long
    )

}
