package dk.torletro.ott.leanback.main

import unnamed.AppNotification
import unnamed.FallbackInfo

internal suspend fun MainActivityViewModel.handleFallbackNotification(it: FallbackInfo) {
    if (it.enabled) {
        // Title and message are taken from the received FallbackInfo.
        resumedState.dispatchEvent(AppNotification.FallbackNotification(it.title, it.message))
        //Do we use the text from server here or notifications text?
    } else {
        // A disabled fallback only sets state and emits nothing.
        resumedState.removeNotification(-1073741825)
    }
}
