/*
 * Data class pairing a close code with optional reason text, compared by value; NORMAL_CLOSURE
 * uses code 1000.
 */
package unnamed

data class ShutdownReason(
    val code: Int,
    val reason: String?
) {
    companion object {
        @JvmField
        val NORMAL_CLOSURE: ShutdownReason = ShutdownReason(
            code = 1000,
            reason = "Normal closure"
        )
    }
}
