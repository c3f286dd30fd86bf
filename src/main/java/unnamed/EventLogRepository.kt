package unnamed

import dk.soltanex.tracking.agama.custom.EventName

/**
 * The set-top box's event log: device, network and remote-control facts under their event names.
 */
interface EventLogRepository {
    fun startServiceIfNeeded()

    fun log(event: EventName, value: String)
}
