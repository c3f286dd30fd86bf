package unnamed

import dk.torletro.ott.leanback.channels.sorting.ChannelSortingChangedListener

/** Saves the channel order; every change of the sorting is the cue to save it. */
interface ChannelOrderSaver : ChannelSortingChangedListener {
    fun saveChannelOrder()

    override fun onChannelSortingChanged() = saveChannelOrder()
}
