package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.streamurl.model.ScrubbingRule
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.player.PlayerCommand
import dk.torletro.ott.leanback.player.ScrubbingState
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Scrubbing through the playing stream under the stream's scrubbing rule: each step moves the
 * pending position by the step's size; forward scrubbing stops where the rule allows (FULL: the
 * end, NONE: the current position, AFTER_600: nowhere in the first 10 minutes, HIGHESTBOOKMARK: the
 * furthest position reached).
 */
class ScrubbingController {
    var scrubbingRule = ScrubbingRule.FULL
    var isScrubbing = false
    var forwardPositionMs = -1L
    var backwardPositionMs = -1L
    var onScrubbingStateChanged: ((ScrubbingState) -> Unit)? = null
    var onPlayerCommand: ((PlayerCommand) -> Unit)? = null
    private var highestPositionMs = 0L

    fun setup(asset: Asset, streamUrl: StreamUrl, startOver: Boolean) {
        scrubbingRule = streamUrl.scrubbingRule
        highestPositionMs = TimeUnit.SECONDS.toMillis(streamUrl.highestBookmark.toLong())
        forwardPositionMs = -1L
        backwardPositionMs = -1L
    }

    fun onProgress(event: PlayerEvent.Progress, asset: Asset) {
        if (!isScrubbing) highestPositionMs = max(highestPositionMs, event.position)
    }

    /** step indexes the step sizes; a step past the last throws ArrayIndexOutOfBoundsException. */
    fun scrub(forward: Boolean, asset: Asset, progress: Long, duration: Long, step: Int) {
        val stepMs = STEPS_MS[step]
        if (!isScrubbing) {
            isScrubbing = true
            onPlayerCommand?.invoke(PlayerCommand.Pause)
        }
        // Only one of the two positions is pending at a time; -1 when none.
        val from = max(forwardPositionMs, backwardPositionMs).takeIf { it >= 0 } ?: progress
        if (forward) {
            forwardPositionMs = max(min(from + stepMs, forwardLimitMs(progress, duration)), from)
            backwardPositionMs = -1L
        } else {
            backwardPositionMs = max(from - stepMs, 0L)
            forwardPositionMs = -1L
        }
        onScrubbingStateChanged?.invoke(ScrubbingState.Scrubbing(max(forwardPositionMs, backwardPositionMs)))
    }

    private fun forwardLimitMs(progress: Long, duration: Long): Long = when (scrubbingRule) {
        ScrubbingRule.FULL -> duration
        ScrubbingRule.NONE -> progress
        ScrubbingRule.AFTER_600 -> if (progress < TimeUnit.SECONDS.toMillis(600)) progress else duration
        ScrubbingRule.HIGHESTBOOKMARK -> min(max(highestPositionMs, progress), duration)
    }

    companion object {
        private val STEPS_MS = longArrayOf(10_000L, 30_000L, 60_000L, 120_000L, 300_000L, 600_000L)
    }
}
