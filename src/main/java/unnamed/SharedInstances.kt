package unnamed

import dk.torletro.ott.leanback.tvguide.ProgramUpdateScheduler
import java.util.concurrent.Executor

/**
 * Guide objects created once and shared by every later guide: the program loader and the
 * executors of the guide's paged lists.
 */
object SharedInstances {
    @JvmField
    var programLoader: ProgramUpdateScheduler? = null

    @JvmField
    var mainExecutor: Executor? = null

    @JvmField
    var backgroundExecutor: Executor? = null
}
