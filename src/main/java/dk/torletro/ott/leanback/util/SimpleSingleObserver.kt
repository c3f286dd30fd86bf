/*
 * Ignores the subscription and error signals, so a subclass writes only onSuccess, and any error
 * the Single emits is silently dropped.
 */
package dk.torletro.ott.leanback.util

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

abstract class SimpleSingleObserver<T> : SingleObserver<T> {

    override fun onSubscribe(d: Disposable) {
        // Intentionally left empty
    }

    override fun onError(error: Throwable) {
        // Intentionally left empty
    }
}
