package unnamed

/** Where the preferred audio and subtitle names are kept, most preferred first. */
interface TrackSettings {
    fun getPreferredSubtitles(): List<String>

    fun getPreferredAudio(): List<String>

    fun storeAudio(names: List<String>)

    fun storeSubtitles(names: List<String>)
}
