package unnamed

/**
 * An interface for something that owns a [job].
 */
interface JobOwner {
    /**
     * The owned job. isActive is reported as a separate flag alongside it.
     */
    val job: OwnedJob

    val isActive: Boolean
}
