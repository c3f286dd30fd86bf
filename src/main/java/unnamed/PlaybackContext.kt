package unnamed

/** Creates the context a playback runs in. */
class PlaybackContextFactory

/** Hands out playback contexts made by its factory. */
class PlaybackContextProvider(val factory: PlaybackContextFactory)

/** Holds the process-wide PlaybackContextProvider, set by LeanbackApplication. */
object PlaybackContextHolder {
    @JvmStatic
    var provider: PlaybackContextProvider? = null
}
