package unnamed

/** Told the position a grid has selected (PlaybackListener.onError hands one to the grid). */
fun interface AlphaListener {
    fun onItemSelected(position: Int)
}
