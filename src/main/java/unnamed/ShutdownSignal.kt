package unnamed

/**
 * Publishes [Reason] states.
 */
interface ShutdownSignal : EventSource<ShutdownSignal.Reason> {

    /**
     * Only Specified.WithReason carries a ShutdownReason, defaulting to
     * ShutdownReason.NORMAL_CLOSURE when none is given.
     */
    sealed class Reason {

        object Unknown : Reason()

        sealed class Specified : Reason() {
            data class WithReason(val shutdownReason: ShutdownReason = ShutdownReason.NORMAL_CLOSURE) : Specified()
            object Default : Specified()
        }

        object Forced : Reason()
    }
}
