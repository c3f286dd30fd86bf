package unnamed

/** The policy the app runs under; this build knows only the default one. */
sealed class Policy {
    object Default : Policy()
}

/** Gives the policy in force. */
interface PolicySource {
    fun resolve(): Policy
}
