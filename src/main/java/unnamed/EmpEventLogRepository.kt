package unnamed

import dk.soltanex.tracking.agama.custom.EventName
import tv.agama.emp.stats.EmpStats

/**
 * The event log on the Agama EMP client: each event goes out under its path (EventName.value).
 * The client exists only once EmpStats is initialised; until then events are dropped.
 */
class EmpEventLogRepository : EventLogRepository {
    // Nothing in the program calls EmpStats.init (it needs the EMP server's address and the native
    // empcomm-combined library), so there is nothing to start here and events are dropped.
    override fun startServiceIfNeeded() = Unit

    override fun log(event: EventName, value: String) {
        val stats = EmpStats.getInstance()
        if (stats.isInitialized) stats.empClient?.event(event.value, value)
    }
}
