package dk.torletro.ott.leanback.api.odp.model

import dk.torletro.ott.leanback.core.model.RowCollection
import dk.torletro.ott.leanback.core.model.RowItem

/**
 * getRowItems returns this same list, so changes to channels show up in it.
 */
data class Channels(
    val channels: ArrayList<ChannelPackage> = ArrayList()
) : RowCollection {
    override fun getRowItems(): List<RowItem> =
        channels
}
