package dk.torletro.ott.leanback.channels.sorting

/**
 * Listener that keeps track of when was the channel sorting changed.
 */
interface ChannelSortingChangedListener {
    /**
     * Function that is called upon the changing of the channel sorting.
     */
    fun onChannelSortingChanged()
}
