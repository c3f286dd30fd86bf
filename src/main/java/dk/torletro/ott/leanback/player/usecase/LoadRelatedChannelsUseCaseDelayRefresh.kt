package dk.torletro.ott.leanback.player.usecase

import kotlinx.coroutines.delay

// no delay before the first load
internal suspend fun LoadRelatedChannelsUseCase.delayRefresh(refreshesDone: Int) {
    // Every refresh after the first waits one full interval.
    if (refreshesDone > 0) delay(LoadRelatedChannelsUseCase.REFRESH_INTERVAL_MS)
}
