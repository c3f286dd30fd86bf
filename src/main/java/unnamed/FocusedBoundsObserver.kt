/*
 * Invoking it with bounds stores them in lastBounds, runs its own handler, then runs callback. It
 * provides itself under a key and reads callback from the same key.
 */
package unnamed

import androidx.compose.foundation.FocusedBoundsKt

class FocusedBoundsObserver(val handler: (LayoutBounds) -> Unit) :
    LocalProvider<(LayoutBounds) -> Unit>, LocalConsumer, (LayoutBounds) -> Unit {
    override val key = FocusedBoundsKt.a_4
    override val value = this
    var callback: ((LayoutBounds) -> Unit)? = null
    var lastBounds: LayoutBounds? = null

    override fun invoke(bounds: LayoutBounds) {
        lastBounds = bounds
        handler(bounds)
        // Skipped while callback is null, as it is until onLocalsUpdated or a caller sets it.
        callback?.invoke(bounds)
    }

    override fun onLocalsUpdated(scope: LocalReadScope) {
        val rememberedHandler = scope.read(FocusedBoundsKt.a_4)
        if (rememberedHandler != callback) {
            callback = rememberedHandler
        }
    }

}
