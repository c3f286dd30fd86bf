package unnamed

/** The media player's state as the trackers hear of it: Ready carries whether it plays when ready. */
sealed class MediaPlayerState {
    class Ready(val value: Boolean) : MediaPlayerState()
}
