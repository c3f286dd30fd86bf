/*
 * Hands each emitted fallback value to the suspending block until completion.
 */
package dk.torletro.ott.leanback.player

import kotlinx.coroutines.flow.Flow
import unnamed.FallbackInfo

internal suspend fun collectObserveFallback(
  flow: Flow<FallbackInfo>,
  block: suspend (FallbackInfo) -> Unit
) {
  flow.collect(block)
}
