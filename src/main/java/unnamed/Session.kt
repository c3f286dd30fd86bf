/*
 * Pairs a nullable web socket with a nullable disposable, and compares, hashes and prints them by
 * both fields.
 */
package unnamed

class Session(val webSocket: WebSocket?, webSocketDisposable: PlaybackItem?) {

    val webSocketDisposable: Disposable? = webSocketDisposable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Session) return false
        if (webSocket == other.webSocket && webSocketDisposable == other.webSocketDisposable) return true

        return false
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier hash, with null fields counted as 0, so equal sessions
        // always hash alike.
        var result = webSocket?.hashCode() ?: 0
        result = 31 * result + (webSocketDisposable?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "Session(webSocket=$webSocket, webSocketDisposable=$webSocketDisposable)"
    }
}
