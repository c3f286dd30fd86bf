/*
 * Groups one instance's animation state: activation ValueHolder, Float Animatable starting at 0,
 * queued presses and current press.
 */
package unnamed

import androidx.compose.animation.core.Animatable

internal class AnimatedValueHolder(
    stateHolder: MutableValue<ActivationType>,
    val enabled: Boolean,
) {
    val stateHolder: ValueHolder<ActivationType> = stateHolder
    val progress: Animatable<Float, AnimationVector1D> = Animatable(0f)
    val pendingPresses: ArrayList<Interaction> = ArrayList()
    var pressInteraction: Interaction? = null
}
