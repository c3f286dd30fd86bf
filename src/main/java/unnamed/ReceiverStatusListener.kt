package unnamed

import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderInfo

/**
 * Tells PlayerActivity when a Cast sender connects, with whether the receiver has senders now.
 */
class ReceiverStatusListener(
    private val onSessionAvailable: (Boolean) -> Unit,
    private val receiverContext: CastReceiverContext,
) : CastReceiverContext.EventCallback() {
    override fun onSenderConnected(senderInfo: SenderInfo) {
        onSessionAvailable(receiverContext.senders.isNotEmpty())
    }
}
