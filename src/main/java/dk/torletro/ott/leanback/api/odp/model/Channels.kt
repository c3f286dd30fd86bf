package dk.torletro.ott.leanback.api.odp.model

import dk.torletro.ott.leanback.core.model.RowCollection
import dk.torletro.ott.leanback.core.model.RowItem

/**
 * rowItems returns this same list, so changes to channels show up in it.
 */
data class Channels(
    val channels: ArrayList<ChannelPackage> = ArrayList()
) : RowCollection {
    override val rowItems: List<RowItem>
        get() = channels
}
