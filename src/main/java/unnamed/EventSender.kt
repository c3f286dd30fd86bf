package unnamed

/** Where PageViewTracker sends its page views. */
interface EventSender {
    fun send(event: PageViewEvent)
}
