/*
 * Sealed set of stream kinds, each carrying a type name, passed as config to StreamUrlApiClient.
 * Most subclasses expose a shared companion instance. Live TV is created per use, with the fixed
 * name "livetv" and an enabled flag.
 */
package dk.soltanex.streamurl

sealed class StreamType(
    val typeName: String
) {

    class RecordingStreamType(typeName: String) : StreamType(typeName) {
        companion object {
            val RECORDING = RecordingStreamType("recording")
        }
    }

    class MovieStreamType(typeName: String) : StreamType(typeName) {
        companion object {
            val MOVIE = MovieStreamType("movie")
        }
    }

    class ArchiveStreamType(typeName: String) : StreamType(typeName) {
        companion object {
            val ARCHIVE = ArchiveStreamType("archive")
        }
    }

    /**
     * Shares the name "movie" with MOVIE but is a separate object.
     */
    class VodMovieStreamType(typeName: String) : StreamType(typeName) {
        companion object {
            val VOD_MOVIE = VodMovieStreamType("movie")
        }
    }

    class LiveTvStreamType(
        val enabled: Boolean = false
    ) : StreamType("livetv")
}
