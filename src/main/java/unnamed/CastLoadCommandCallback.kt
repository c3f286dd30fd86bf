package unnamed

import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The player's handler of a sender's load request (Cast): the player takes the request first,
 * then the media status is set from it and sent to the senders. MediaLoadTask is the same callable
 * with the SDK's setDataFromLoad inlined.
 */
class CastLoadCommandCallback(
    private val onCCLoadEvent: (MediaLoadRequestData) -> Unit,
    private val mediaManager: MediaManager,
) : MediaLoadCommandCallback() {
    override fun onLoad(senderId: String?, loadRequestData: MediaLoadRequestData): Task<MediaLoadRequestData> =
        Tasks.call {
            onCCLoadEvent(loadRequestData)
            mediaManager.setDataFromLoad(loadRequestData)
            mediaManager.broadcastMediaStatus()
            loadRequestData
        }
}
