/*
 * Holds a list of channels and exposes it directly as the row items of a RowCollection.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.core.RowItem

import java.util.ArrayList

data class Channels(
    val channels: List<Channel> = ArrayList()
) : RowCollection {

    override val rowItems: List<RowItem>
        get() = channels
}
