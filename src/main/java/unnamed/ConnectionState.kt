/*
 * A closed set of connection states. The connecting and waiting states carry a retry count, and
 * the waiting state also holds a delay in milliseconds.
 */
package unnamed

/**
 * Represents the current state of the connection.
 */
sealed class ConnectionState {
    object Idle : ConnectionState()
    data class Connecting(val session: Session?, val retryCount: Int) : ConnectionState()
    data class Connected(val session: Session) : ConnectionState()
    data class WaitingToRetry(val timerDisposable: PlaybackItem?, val retryCount: Int, val retryInMillis: Long) : ConnectionState()
    object Disconnected : ConnectionState()
    object Failed : ConnectionState()
}
