package dk.torletro.ott.leanback.player

import kotlinx.coroutines.flow.Flow
import unnamed.PlaybackFallback

/**
 * Suspends until the flow completes, running block for each fallback in turn.
 */
internal suspend fun collectObserveFallback(
  flow: Flow<PlaybackFallback>,
  block: suspend (PlaybackFallback) -> Unit
) {
  flow.collect(block)
}
