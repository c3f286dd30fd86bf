/*
 * Opens the subscriptions screen with the requested starting point and keeps the caller's callback
 * for later.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle

import dk.torletro.subscriptions.SubscriptionUiInteractor
import dk.torletro.subscriptions.ui.activity.SubscriptionsActivity

class SubscriptionNavigator(val context: Context) : SubscriptionUiInteractor {

    /**
     * Only the latest request's callback is kept; each call overwrites the previous one.
     */
    var callback: ((serviceId: String) -> Unit)? = null

    override fun requestServiceId(startingPoint: SubscriptionUiInteractor.StartingPoint, callback: (serviceId: String) -> Unit) {
        this.callback = callback

        with(SubscriptionsActivity) {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
            context.startActivity(Intent(context, SubscriptionsActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(
                Bundle().apply {
                    putSerializable("STARTING_POINT_KEY", startingPoint)
                }
            ))
        }
    }
}
