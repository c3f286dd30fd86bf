/*
 * Puts a view on a hardware layer for the length of an animation, but only when it renders
 * overlapping content and has no layer yet.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

open class HardwareLayerListener(
        val view: View
) : AnimatorListenerAdapter() {
    /**
     * Set only when this listener changed the layer, so at the end it clears only a layer it set
     * itself.
     */
    var layerWasChanged = false

    override fun onAnimationStart(animation: Animator) {
        if (view.hasOverlappingRendering() && view.layerType == View.LAYER_TYPE_NONE) {
            layerWasChanged = true
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (layerWasChanged) {
            layerWasChanged = false
            this.view.setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }
}
