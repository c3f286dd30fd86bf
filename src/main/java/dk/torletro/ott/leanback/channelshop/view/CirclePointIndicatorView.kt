/*
 * Shows a points count over two rings that share one maximum, totalPoints: the inner ring fills up
 * to that maximum, and the outer ring shows any excess in an overflow colour. setPoints stores the
 * values, and updatePoints resets the maxima, clamps progress and picks the colour. runAnimations
 * then chains two ObjectAnimators so that one ring animates after the other. The two animators are
 * kept as fields so that each new setPoints call can cancel the previous run.
 */
package dk.torletro.ott.leanback.channelshop.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.SimpleAnimatorListener

import kotlin.math.abs
import kotlin.math.min

class CirclePointIndicatorView : FrameLayout {

    /**
     * Both animators are held so the next run can detach and cancel them.
     */
    private var innerAnimation: ObjectAnimator? = null
    private var outerAnimation: ObjectAnimator? = null
    private var pointsUsed: Int = 0
    private var totalPoints: Int = 0

    /**
     * A change in progress equal to totalPoints takes this long; smaller changes take a
     * proportional share.
     */
    private val fullCircleAnimationDuration: Long = 800

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.circle_point_indicator_view_layout, this, true)
    }

    /**
     * Example: setPoints(12, 10) shows 12, sets both maxima to 10, uses the overflow colour, and
     * animates the inner ring to 10 and the outer ring to 2.
     */
    fun setPoints(pointsUsed: Int, totalPoints: Int) {
        this.pointsUsed = pointsUsed
        this.totalPoints = totalPoints
        updatePoints()
    }

    private fun updatePoints() {
        findViewById<TextView>(R.id.points).text = pointsUsed.toString()

        val innerProgressMax = totalPoints
        findViewById<CircularProgressBar>(R.id.innerProgressBar).max = innerProgressMax
        // The bar's max setter only stores the value, so progress is clamped here; otherwise an
        // arc past 360 degrees would be drawn after max is lowered.
        findViewById<CircularProgressBar>(R.id.innerProgressBar).let { it.progress = min(it.progress, innerProgressMax) }

        val outerProgressMax = totalPoints
        findViewById<CircularProgressBar>(R.id.outerProgressBar).max = outerProgressMax
        findViewById<CircularProgressBar>(R.id.outerProgressBar).let { it.progress = min(it.progress, outerProgressMax) }

        val pointsOutside = pointsUsed > totalPoints
        val progressColor = ContextCompat.getColor(
            context,
            if (pointsOutside) R.color.channel_shop_point_progress_overflow_color else R.color.channel_shop_point_progress_color
        )
        findViewById<CircularProgressBar>(R.id.innerProgressBar).progressColor = progressColor
        findViewById<CircularProgressBar>(R.id.outerProgressBar).progressColor = progressColor

        runAnimations(pointsOutside)
    }

    private fun runAnimations(pointsOutside: Boolean) {
        // When not overflowing, a negative pointsUsed is still drawn as 0, because the bar's
        // progress setter clamps to 0..max.
        val newInnerProgress = if (pointsOutside) findViewById<CircularProgressBar>(R.id.innerProgressBar).max else pointsUsed
        val newOuterProgress = if (pointsOutside) {
            // Overflow larger than totalPoints is capped, so the outer ring shows at most one full
            // circle.
            min(pointsUsed - totalPoints, findViewById<CircularProgressBar>(R.id.outerProgressBar).max)
        } else {
            0
        }

        val innerProgressDifference = abs(findViewById<CircularProgressBar>(R.id.innerProgressBar).progress - newInnerProgress)
        val outerProgressDifference = abs(findViewById<CircularProgressBar>(R.id.outerProgressBar).progress - newOuterProgress)

        // Example: with totalPoints 10 and inner progress going from 4 to 9, the duration is 5/10
        // × 800 = 400 ms.
        val totalIncomeDuration = (innerProgressDifference.toFloat() / totalPoints) * fullCircleAnimationDuration
        val outgoingDuration = (outerProgressDifference.toFloat() / totalPoints) * fullCircleAnimationDuration

        // Listeners are removed before cancel, because cancel fires onAnimationEnd, and that would
        // start the other chained animator.
        innerAnimation?.removeAllListeners()
        outerAnimation?.removeAllListeners()
        innerAnimation?.cancel()
        outerAnimation?.cancel()
        // The "progress" name is resolved to CircularProgressBar's setProgress, and the animation
        // starts from the ring's current value.
        innerAnimation = ObjectAnimator.ofInt(findViewById<CircularProgressBar>(R.id.innerProgressBar), "progress", findViewById<CircularProgressBar>(R.id.innerProgressBar).progress, newInnerProgress).apply {
            duration = totalIncomeDuration.toLong()
        }
        outerAnimation = ObjectAnimator.ofInt(findViewById<CircularProgressBar>(R.id.outerProgressBar), "progress", findViewById<CircularProgressBar>(R.id.outerProgressBar).progress, newOuterProgress).apply {
            duration = outgoingDuration.toLong()
        }

        // While the outer ring still shows overflow, animate it first and the inner ring afterwards;
        // otherwise animate the inner ring first.
        if (findViewById<CircularProgressBar>(R.id.outerProgressBar).progress > 0) {
            outerAnimation?.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    // The listener detaches itself, so a later end event cannot start the inner
                    // ring again.
                    outerAnimation?.removeAllListeners()
                    innerAnimation?.start()
                }
            })
            // Example: going from 12/10 to 5/10, the outer ring shrinks from 2 to 0 first, then
            // the inner ring drops from 10 to 5.
            outerAnimation?.start()
        } else {
            // Example: going from 5/10 to 12/10, the inner ring fills from 5 to 10 first, then the
            // outer ring grows from 0 to 2.
            innerAnimation?.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    innerAnimation?.removeAllListeners()
                    outerAnimation?.start()
                }
            })
            innerAnimation?.start()
        }
    }
}
