/*
 * Declares three named phases, Before, State and After, in that order; e() always returns true.
 */
package unnamed

class ChangePhaseSet : sb3<dp1, Unit>(BEFORE, STATE, AFTER) {

    val enabled: Boolean = true

    override fun e(): Boolean = enabled

    companion object {
        val BEFORE = v82("Before")

        val STATE = v82("State")

        val AFTER = v82("After")
    }
}
