package unnamed

/**
 * What a stream request tells about the app; [Default] names it "android", as the stream URL calls do.
 */
interface StreamMetadata {
    val applicationName: String

    object Default : StreamMetadata {
        override val applicationName: String = "android"
    }
}
