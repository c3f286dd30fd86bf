/*
 * Adapts a LazyListState to PlayerController2, passing each member through to the list state.
 */
package unnamed

import androidx.compose.foundation.gestures.b
import androidx.compose.foundation.lazy.LazyListState

internal class LazyListScrollableState(
    private val listState: LazyListState,
    private val reverseLayout: Boolean
) :
    PlayerController2 {

    override val isPlaying: Boolean
        get() = listState.a()

    /**
     * A reversed layout flips the sign pair, returning (-1, 1) instead of (1, -1).
     */
    override fun getState(): ScrollDirection {
        return if (reverseLayout) {
            ScrollDirection(-1, 1)
        } else {
            ScrollDirection(1, -1)
        }
    }

    override suspend fun seekToIndex(i: Int) {
        listState.f(i)
    }

    override val currentPosition: Float
        get() = listState.a.a().toFloat() + listState.a.b().toFloat() / 100_000f

    override suspend fun seekTo(f: Float) {
        listState.b(f)
    }
}
