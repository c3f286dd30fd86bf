/*
 * Declares a job-like contract: activity state, joining, awaiting, cancelling with a cause, and
 * children.
 */
package unnamed

internal interface JobHandle {
    val isActive: Boolean

    public suspend fun join()

    public fun cancel(cause: Throwable)

    public fun getCancellationCause(): Throwable?

    public val children: ChildJobs

    public suspend fun await()
}
