package unnamed

import dk.soltanex.tracking.agama.custom.EventName
import tv.agama.emp.stats.EmpStats

/**
 * The event log on the Agama EMP client: each event goes out under its path (EventName.value).
 * The client exists only once EmpStats is initialised; until then events are dropped.
 */
class EmpEventLogRepository : EventLogRepository {
    // EmpStats is initialised where the stats plugin starts; there is nothing more to start here.
    override fun startServiceIfNeeded() = Unit

    override fun log(event: EventName, value: String) {
        val stats = EmpStats.getInstance()
        if (stats.isInitialized) stats.empClient?.event(event.value, value)
    }
}
