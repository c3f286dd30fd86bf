/*
 * Reports the duration in milliseconds of an animation typed by a ComposeAnimation and a state.
 */
package unnamed

import androidx.compose.animation.tooling.ComposeAnimation

interface AnimationTarget<T : ComposeAnimation, TState> {
    fun getDurationMillis(): Long
}
