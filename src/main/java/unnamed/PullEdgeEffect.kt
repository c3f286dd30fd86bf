/*
 * A platform edge effect that sets pullDistance back to 0 on every absorb, pull and release before
 * running the base behaviour.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect

class PullEdgeEffect(context: Context) : EdgeEffect(context) {

    val scale = 1 * context.compatibleContext.density

    /**
     * Every override shown resets this to 0.
     */
    var pullDistance: Float = 0f

    override fun onAbsorb(velocity: Int) {
        pullDistance = 0f
        super.onAbsorb(velocity)
    }

    override fun onPull(deltaDistance: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance)
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance, displacement)
    }

    override fun onRelease() {
        pullDistance = 0f
        super.onRelease()
    }

}
