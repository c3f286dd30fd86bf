package unnamed

/** Where the playing content started from, asked when playback stops. */
interface PlayerStateSource {
    fun currentStatus(): PlaybackStatus?
}
