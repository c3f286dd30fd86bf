/*
 * Shows a focusable card that inflates a layout with a main image and a bottom status area.
 * setFocused animates scale and elevation between focused and default values read from resources.
 * setBottomIcon switches the bottom area between a check mark, a lock, a progress spinner or
 * nothing.
 */
package dk.torletro.ott.leanback.channelshop.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.leanback.widget.BaseCardView

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.BottomIcon

import android.view.LayoutInflater

class ChannelShopLargeItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0): BaseCardView(context, attrs, defStyle) {


    /**
     * With base and pbase both 1, getFraction returns the resource's raw fraction value as the
     * scale factor.
     */
    private val focusedScale = resources.getFraction(R.fraction.channel_sorting_focused_scale, 1, 1)
    private val defaultScale = resources.getFraction(R.fraction.channel_sorting_default_scale, 1, 1)
    private val focusedZDelta = resources.getDimension(R.dimen.channel_sorting_selected_item_z_delta)
    private val defaultZDelta = resources.getDimension(R.dimen.channel_sorting_default_item_z_delta)
    private val scaleAnimDuration = resources.getInteger(R.integer.app_sorting_scale_anim_duration)

    val image: ImageView

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // Turning off clipToPadding and using a PADDED_BOUNDS outline lets the scaled card draw
        // inside its padding, with the shadow following the padded bounds.
        clipToPadding = false
        outlineProvider = ViewOutlineProvider.PADDED_BOUNDS
        elevation = defaultZDelta

        LayoutInflater.from(context).inflate(R.layout.channel_shop_large_item_view_layout, this)
        image = findViewById(R.id.main_image)
    }

    fun setFocused(focused: Boolean) {
        val scale = if(focused) focusedScale else defaultScale
        val z = if(focused) focusedZDelta else defaultZDelta

        // The animator starts from the current z and scale, so a focus change during a running
        // animation continues from where the card is.
        animate().z(z)
        .scaleX(scale)
        .scaleY(scale)
        .setDuration(scaleAnimDuration.toLong())
    }

    /**
     * Every branch sets the visibility of both the progress bar and the icon, so the result does
     * not depend on which icon was shown before.
     */
    fun setBottomIcon(icon: BottomIcon) {
        if(icon == BottomIcon.Checkmark) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = GONE
            findViewById<ImageView>(R.id.bottomIcon).visibility = VISIBLE
            findViewById<ImageView>(R.id.bottomIcon).setImageResource(R.drawable.channel_shop_check_mark)
        } else if(icon == BottomIcon.Lock) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = GONE
            findViewById<ImageView>(R.id.bottomIcon).visibility = VISIBLE
            findViewById<ImageView>(R.id.bottomIcon).setImageResource(R.drawable.channel_shop_lock)
        } else if(icon == BottomIcon.Progress) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = VISIBLE
            findViewById<ImageView>(R.id.bottomIcon).visibility = GONE
        } else if(icon == BottomIcon.None) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = GONE
            findViewById<ImageView>(R.id.bottomIcon).visibility = GONE
        }
    }
}
