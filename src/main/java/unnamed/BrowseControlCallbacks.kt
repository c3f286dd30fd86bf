package unnamed

/** Implemented by an activity hosting a browse fragment: the fragment hands it its title and tells it when it stops. */
interface BrowseControlCallbacks {
    fun showTitle(title: String)
    fun onFragmentStopped()
}
