package dk.torletro.ott.leanback.main

import unnamed.AppNotification
import unnamed.FallbackInfo

private suspend fun MainActivityViewModel.handleFallbackNotification(it: FallbackInfo) {
    if (it.enabled) {
        // Title and message are taken from the received FallbackInfo.
        resumedState.emit(AppNotification.FallbackNotification(it.title, it.message))
        //Do we use the text from server here or notifications text?
    } else {
        // A disabled fallback only sets state and emits nothing.
        resumedState.setState(-1073741825)
    }
}
