/*
 * Lets callers register a readiness listener and start a purchase flow from an activity.
 */
package unnamed

import android.app.Activity

interface PurchaseManager {
    fun setOnReadyListener(onReadyCallback: ConsentCallback<WindowLayoutSnapshot>)

    fun showPurchaseFlow(
        activity: Activity,
        productTemplate: ConsentActivityOptions,
        purchaseHandler: ConsentListener
    )

}
