package dk.soltanex.torletro.tv.domain.model.odp

import java.io.Serializable

/** This model is very similar to [NowAndNext], difference is that this one is not a "Output" model. This one is used
 * to know what [now] program is playing, and what [next] programs are coming after this.
 * Use this only for local data structuring.
 * */
data class NowAndNextPrograms(
    private val _now: Program?,
    private val _next: Program?,
    private val _afterNext: Program?
) : Serializable {
    /**
     * First live program in now, next, after-next order, so a now that has already ended is
     * skipped. If none is live, falls back to _now, which may be null.
     */
    val now: Program?
        get() = when {
            _now != null && _now.isLive() -> _now
            _next != null && _next.isLive() -> _next
            _afterNext != null && _afterNext.isLive() -> _afterNext
            else -> _now
        }

    /**
     * When _next is live it is reported as now, so the following program is after-next.
     */
    val next: Program?
        get() {
            return if (_next != null && _next.isLive()) {
                _afterNext
            } else if (_afterNext != null && _afterNext.isLive() && (_now == null || !_now.isLive())) {
                null
            } else _next
        }

    override fun toString(): String =
        "NowAndNextPrograms(now=$_now, next=$_next, afterNext=$_afterNext)"
}
