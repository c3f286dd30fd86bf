/*
 * A card view that shows a channel image. Its height is always derived from its measured width,
 * and it animates scale and elevation when told whether it is focused. Scale, elevation and
 * duration are read from resources once at construction, while the height ratio is read again on
 * every measure. Scaling and elevation change only through setFocused, which the owner calls.
 */
package dk.torletro.ott.leanback.channels.page.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.cardview.widget.CardView
import dk.soltanex.epg.api.torletro.R
import androidx.core.content.ContextCompat

class ChannelBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    /**
     * With base and pbase of 1, getFraction returns the plain fraction, so a resource of 110%
     * yields 1.1.
     */
    private val focusedScale = resources.getFraction(
        R.fraction.channels_page_channel_banner_focused_scale,
        1,
        1,
    )
    private val unfocusedScale = resources.getFraction(
        R.fraction.channels_page_channel_banner_unfocused_scale,
        1,
        1,
    )
    private val focusedElevation = resources.getDimension(
        R.dimen.channels_page_channel_elevation_focused,
    )
    private val unfocusedElevation = resources.getDimension(
        R.dimen.channels_page_channel_elevation_unfocused,
    )
    private val animationDuration = resources.getInteger(
        android.R.integer.config_shortAnimTime,
    )
    val image: ImageView

    /**
     * References are resolved, and TypedValue.float reads the raw data as a float, so the resource
     * must hold a float value.
     */
    private val cardHeightAspectRatio: Float
        get() {
            val outValue = TypedValue()
            resources.getValue(
                R.dimen.channels_page_channel_card_height_aspectRatio,
                outValue,
                true,
            )
            return outValue.float
        }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        clipToPadding = false
        // PADDED_BOUNDS makes the shadow outline follow the bounds inset by padding.
        outlineProvider = ViewOutlineProvider.PADDED_BOUNDS
        elevation = unfocusedElevation
        setRadius(
            resources.getDimensionPixelSize(
                R.dimen.channels_page_channel_card_corner_radius,
            ).toFloat(),
        )
        isClickable = true

        foreground = ContextCompat.getDrawable(context, R.drawable.foreground_selector)

        LayoutInflater.from(context).inflate(R.layout.channels_page_channel_banner_view, this)

        image = findViewById(R.id.image)
    }

    fun setFocused(focused: Boolean) {
        val scale = if (focused) focusedScale else unfocusedScale
        val elevation = if (focused) focusedElevation else unfocusedElevation

        // Setting the selected state updates any state-based drawables that check it, without
        // moving real focus.
        isSelected = focused

        // Animating z leaves elevation at its unfocused value and moves translationZ instead.
        // Calling this again mid-animation starts from the current values.
        animate()
            .z(elevation)
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(animationDuration.toLong())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, a width of 300 px and a ratio of 0.5625 give an exact height of 168, since
        // toInt truncates 168.75. An unspecified width spec has size 0 and so gives zero height.
        val height = (MeasureSpec.getSize(widthMeasureSpec) * cardHeightAspectRatio).toInt()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }
}
