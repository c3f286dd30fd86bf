/*
 * A focusable leanback card that inflates its own layout, exposes the main image, and lets its
 * owner drive two visual states: a focus animation of scale and elevation, and a bottom indicator
 * that shows a check mark, a lock, a progress spinner or nothing. The scale, elevation and
 * duration values are read from resources once, at construction.
 */
package dk.torletro.ott.leanback.channelshop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.leanback.widget.BaseCardView

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.BottomIcon

class ChannelShopSmallItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCardView(context, attrs, defStyle) {

    /**
     * With base and pbase both 1, getFraction returns the raw fraction, so a resource of 110%
     * gives a scale factor of 1.1.
     */
    private val focusedScale: Float = resources.getFraction(R.fraction.channel_sorting_focused_scale, 1, 1)
    private val defaultScale: Float = resources.getFraction(R.fraction.channel_sorting_default_scale, 1, 1)
    private val focusedZDelta: Float = resources.getDimension(R.dimen.channel_sorting_selected_item_z_delta)
    private val defaultZDelta: Float = resources.getDimension(R.dimen.channel_sorting_default_item_z_delta)
    private val scaleAnimDuration: Int = resources.getInteger(R.integer.app_sorting_scale_anim_duration)

    val image: ImageView

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        clipToPadding = false
        // The outline, and so the elevation shadow, follows the bounds inset by padding rather
        // than the full view bounds.
        outlineProvider = ViewOutlineProvider.PADDED_BOUNDS
        // The card starts at the unfocused elevation, so calling setFocused(false) on a fresh card
        // leaves its z where it already is.
        elevation = defaultZDelta
        LayoutInflater.from(context)
            .inflate(R.layout.channel_shop_small_item_view_layout, this)
        // The lookup works only after inflate, because the layout is attached into this view
        // itself.
        image = findViewById<ImageView>(R.id.main_image)
    }

    /**
     * ViewPropertyAnimator starts on its own, from the current values; a new call on the same
     * properties replaces a running animation instead of jumping.
     */
    fun setFocused(focused: Boolean) {
        val scale = if (focused) focusedScale else defaultScale
        val zDelta = if (focused) focusedZDelta else defaultZDelta
        animate()
            .z(zDelta)
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(scaleAnimDuration.toLong())
    }

    /**
     * Each branch sets the visibility of both views, so the result does not depend on the previous
     * icon; Progress hides the image but keeps its old drawable.
     */
    fun setBottomIcon(icon: BottomIcon) {
        when (icon) {
            BottomIcon.Checkmark -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<ImageView>(R.id.bottomIcon).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.bottomIcon).setImageResource(R.drawable.channel_shop_check_mark)
            }
            BottomIcon.Lock -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<ImageView>(R.id.bottomIcon).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.bottomIcon).setImageResource(R.drawable.channel_shop_lock)
            }
            BottomIcon.Progress -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.bottomIcon).visibility = View.GONE
            }
            BottomIcon.None -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<ImageView>(R.id.bottomIcon).visibility = View.GONE
            }
        }
    }
}
