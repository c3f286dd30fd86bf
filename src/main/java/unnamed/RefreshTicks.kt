package unnamed

/**
 * The ticks LoadRelatedChannelsUseCase refreshes on: effectively endless, like the fallback
 * repository's poll range.
 */
object RefreshTicks {
    val range = 0..Int.MAX_VALUE
}
