/*
 * Pairs a key with a composable wrapper that renders content inside a transition; toString reports
 * a fixed label rather than the class name.
 */
package unnamed

import androidx.compose.runtime.Composable

data class AnimationItem<T>(
    val key: T,
    val transition: @Composable (content: @Composable () -> Unit) -> Unit,
) {
    override fun toString(): String = "FadeInFadeOutAnimationItem(key=$key, transition=$transition)"
}
