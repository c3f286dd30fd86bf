package unnamed

import io.reactivex.CompletableEmitter

/** A launched refresh signals its end on the emitter of the Completable that started it. */
typealias RefreshCallback = CompletableEmitter
