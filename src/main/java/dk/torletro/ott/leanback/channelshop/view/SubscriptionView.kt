/*
 * Makes a Leanback card that inflates the subscription layout into itself and, when focus changes,
 * animates its scale and elevation between a focused pair and a default pair of values. The four
 * values are read from resources once, in init. setFocused only picks a pair and starts a 150 ms
 * animation, so a focus listener outside the view has to call it.
 */
package dk.torletro.ott.leanback.channelshop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import androidx.leanback.widget.BaseCardView
import dk.torletro.ott.leanback.R

class SubscriptionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * Filled in init; getFraction with base 1 and pbase 1 returns the raw fraction, so a resource
     * of 110% gives 1.1.
     */
    private var focusedScale: Float = 1f
    private var defaultScale: Float = 1f
    private var focusedZDelta: Float = 0f
    private var defaultZDelta: Float = 0f

    init {
        focusedScale = resources.getFraction(R.fraction.channel_sorting_focused_scale, 1, 1)
        defaultScale = resources.getFraction(R.fraction.channel_sorting_default_scale, 1, 1)
        focusedZDelta = resources.getDimension(R.dimen.channel_sorting_selected_item_z_delta)
        defaultZDelta = resources.getDimension(R.dimen.channel_sorting_default_item_z_delta)

        isFocusable = true
        isFocusableInTouchMode = true

        // The outline follows the padded bounds for the shadow, and elevation starts at the
        // default z, the same value setFocused(false) animates back to.
        outlineProvider = ViewOutlineProvider.PADDED_BOUNDS
        elevation = defaultZDelta

        LayoutInflater.from(context).inflate(R.layout.channel_shop_subscription_view, this)
    }

    fun setFocused(focused: Boolean) {
        val scale = if (focused) focusedScale else defaultScale
        val z = if (focused) focusedZDelta else defaultZDelta
        // The targets are absolute z and scale values, so repeated calls with the same flag end in
        // the same state.
        animate().z(z).scaleX(scale).scaleY(scale).setDuration(150)
    }
}
