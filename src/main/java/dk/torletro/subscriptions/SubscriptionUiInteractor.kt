package dk.torletro.subscriptions

import unnamed.Callback1

interface SubscriptionUiInteractor {
    enum class StartingPoint {
        LOGIN,
        SETTINGS
    }

    /**
     * The interceptor resumes a suspended coroutine with the chosen ID, so invoke the callback
     * exactly once.
     */
    fun requestServiceId(what: StartingPoint, callback: Callback1<in String, kotlin.Unit>)
}
