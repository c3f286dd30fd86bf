package unnamed

import androidx.compose.foundation.relocation.BringIntoViewRequesterImpl

// Removes the request from its requester when disposed.
class BringIntoViewDisposable(
    val requester: ViewRequester,
    val request: RequesterNode
) : DisposableResult {
    /**
     * Requester must be a BringIntoViewRequesterImpl; other types throw ClassCastException.
     */
    override fun dispose() {
        (requester as BringIntoViewRequesterImpl).a.p(request)
    }
}
