/*
 * Turns playback progress into a one-time Show or Hide signal for a 30-second binge countdown. The
 * shared shown flag makes each signal fire once per crossing of the threshold, and every other
 * call returns Idle. Without binge content the result is Idle and the flag is left unchanged.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BingeCountdownMapper : Mapper<BingeCountdownMapper.Params, BingeCountdownMapper.BingeState>() {

    data class Params(
        val hasBingeContent: Boolean,
        val totalDurationMs: Long,
        val currentPositionMs: Long,
    )

    val shown = AtomicBoolean(false)

    override fun map(params: Params): BingeState {

        if (!params.hasBingeContent) {
            return BingeState.Idle
        }
        val remaining = params.totalDurationMs - params.currentPositionMs
        return when {
            // The flag flips only on the first call under the threshold. For example, total 40000
            // and position 15000 leave 25000 remaining, which returns Show(25000) once, and later
            // calls return Idle.
            remaining <= BINGE_THRESHOLD_MS && shown.compareAndSet(false, true) ->
                BingeState.Show(remaining)
            // Hide is returned only after a Show, once remaining rises above the threshold again.
            remaining > BINGE_THRESHOLD_MS && shown.compareAndSet(true, false) -> BingeState.Hide
            else -> BingeState.Idle
        }
    }

    sealed class BingeState {
        data class Show(val timeLeft: Long) : BingeState()

        object Hide : BingeState()

        object Idle : BingeState()
    }

    companion object {
        val BINGE_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(30L) // 30 seconds
    }
}
