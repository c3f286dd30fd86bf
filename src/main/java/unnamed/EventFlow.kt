package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** The flow the synopsis views send their UI events into; the screen collects it. */
typealias EventFlow<T> = MutableSharedFlow<T>
