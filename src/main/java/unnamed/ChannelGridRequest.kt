package unnamed

/**
 * The loaded content (a RowCollection) of the channels page request at index.
 */
data class ChannelGridRequest(val content: Any, val index: Int)
