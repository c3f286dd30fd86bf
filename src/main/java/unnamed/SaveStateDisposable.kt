/*
 * An effect result whose dispose adds its key to stateHolder.c; nothing is added before the effect
 * is disposed.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.runtime.DisposableEffectResult

class SaveStateDisposable(
    val stateHolder: LazySaveableStateHolder,
    val key: Any
) : DisposableEffectResult {
    override fun dispose() {
        stateHolder.c.add(key)
    }
}
