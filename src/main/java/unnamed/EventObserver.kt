package unnamed

import androidx.lifecycle.Observer

/** Hands each [Event]'s content to [onEvent] once; an event already consumed is skipped. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.consume()?.let(onEvent)
    }
}
