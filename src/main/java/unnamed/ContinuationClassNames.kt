package unnamed

/**
 * Fully qualified name of the experimental coroutines Continuation class.
 */
object ContinuationClassNames {
    /**
     * Holds the experimental package path, which differs from the stable kotlin.coroutines name.
     */
    val continuationClassName = Config("kotlin.coroutines.experimental.Continuation")
}
