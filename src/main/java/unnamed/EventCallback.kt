package unnamed

interface EventCallback {
    /**
     * Not a fun interface, so Kotlin callers implement it with an object expression.
     */
    fun accept(observableItem: ObservableItem)
}
