package unnamed

/** Told when a launched refresh ends. */
fun interface RefreshCallback {
    fun onRefreshed(result: Result<Unit>)
}
