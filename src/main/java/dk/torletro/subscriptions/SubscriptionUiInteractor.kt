/*
 * Callback contract for asking the user interface to supply a service ID.
 */
package dk.torletro.subscriptions

interface SubscriptionUiInteractor {
    enum class StartingPoint {
        LOGIN,
        SETTINGS
    }

    fun requestServiceId(what: StartingPoint, callback: (String) -> Unit)
}
