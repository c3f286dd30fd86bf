package unnamed

import dk.torletro.ott.leanback.tvguide.ProgramRow

/** Aligns a program row with the guide's time window. */
class ResetRowRunnable(val row: ProgramRow) : Runnable {
    override fun run() = row.resetScroll()
}
