package unnamed

import dk.soltanex.torletro.tv.domain.model.epg.EpgChannel
import dk.torletro.ott.leanback.tvguide.TableState
import dk.torletro.userInfo.model.AllowedChannel

/**
 * Puts the EPG channels the user may watch into the guide's table (all of them when the allowed
 * list is unknown) and tells its listeners the data was reset.
 */
class AllowedChannelFilter(val model: TableState, val allowedChannels: List<AllowedChannel>?) {
    fun accept(channels: List<EpgChannel>) {
        val allowed = allowedChannels?.map { it.id }?.toSet()
        model.channels.clear()
        model.channels.addAll(channels.filter { allowed == null || it.id in allowed })
        model.rebuildEntries(true)
        for (listener in model.listeners.toList()) listener.onDataReset()
    }
}
