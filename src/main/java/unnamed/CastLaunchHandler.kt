package unnamed

import com.google.android.gms.cast.tv.CastReceiverContext

/**
 * Handles a Cast launch request (com.google.android.gms.cast.tv.action.LAUNCH) that reached the
 * app: the receiver context is started, so the sender that asked for the launch can connect.
 */
object CastLaunchHandler {
    fun startCast() {
        CastReceiverContext.getInstance().start()
    }
}
