/*
 * Picks the EdgeEffect implementation by SDK level: API 31 and above use EdgeEffectApi31 and its
 * pull distance, while older versions use PullEdgeEffect and onPull and always report distance 0.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.widget.EdgeEffect

fun createEdgeEffect(context: Context): EdgeEffect =
    if (Build.VERSION.SDK_INT >= 31) {
        EdgeEffectApi31.create(context, null)
    } else {
        PullEdgeEffect(context)
    }

fun EdgeEffect.getEdgeDistance(): Float =
    if (Build.VERSION.SDK_INT >= 31) {
        EdgeEffectApi31.getDistance(this)
    } else {
        0f
    }

fun EdgeEffect.pullEdge(delta: Float) {
    if (Build.VERSION.SDK_INT >= 31) {
        EdgeEffectApi31.onPullDistance(this, delta, 0f)
    } else {
        onPull(delta, 0f)
    }
}
