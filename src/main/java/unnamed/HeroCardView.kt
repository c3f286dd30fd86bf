/*
 * Builds a themed card view in code and fills it from a ContentCardDataModel. The init block
 * creates an image, a radial overlay, a badge, live chips and a thin progress bar inside one
 * CardView, then reads sizes and colours from the heroCard styleable of the given style. The
 * children are created once and reused, and bind only loads the image and sets the progress and
 * visibilities. bind sets the progress bar, live chip and overlay visibility on every call, so a
 * reused card does not keep them from an earlier model.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.description.chipsbox.live.LiveChipsView

class HeroCardView(context: Context, themeResId: Int) :
    ViewBinder<CardView, ContentCardDataModel> {
    /**
     * Every child below goes through attachView with this card before its layoutParams are read,
     * and the later casts expect those params to be FrameLayout.LayoutParams.
     */
    val cardView: CardView
    val imageView: AppCompatImageView
    val overlay: View
    val badgeImage: AppCompatImageView
    val liveChips: LiveChipsView
    val progressBar: ProgressBar
    /**
     * The themed bar thickness in pixels, default 1.dp; it also raises the badge's bottom margin
     * by the same amount.
     */
    val progressHeight: Float

    init {
        cardView = CardView(context, null, themeResId).apply {
            preventCornerOverlap = false
            clipToPadding = false
        }
        imageView = AppCompatImageView(context).apply {
            attachView(this, cardView)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        overlay = View(context).apply {
            attachView(this, cardView)
            // Stays hidden until bind sees showLiveRibbon.
            visibility = View.GONE
            
            // Fills the whole card so that the gradient can cover it.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        badgeImage = AppCompatImageView(context).apply {
            attachView(this, cardView)
            // Starts hidden; adjustViewBounds keeps the image's aspect ratio when maxWidth limits
            // it.
            visibility = View.GONE
            adjustViewBounds = true
        }
        liveChips = LiveChipsView(context, R.attr.synopsis_liveChipsStyle).apply {
            attachView(this, cardView)
        }
        // The horizontal style with max 100 means bind's progress value reads as a percentage.
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            attachView(this, cardView)
            visibility = View.GONE
            max = 100
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // Laid out 1.dp tall and then scaled to progressHeight below, rather than sized to
                // that height directly.
                height = 1.dp
                gravity = Gravity.BOTTOM
            }
        }
        // A null attribute set means all values come from the themeResId style. The indices read
        // below must match the R.styleable.heroCard order.
        val attrs = context.theme.obtainStyledAttributes(
            null,
            R.styleable.heroCard,
            themeResId,
            0
        )
        cardView.apply {
            // Falls back to a 4.dp corner radius when the style has none.
            radius = attrs.getDimension(R.styleable.heroCard_cardCornerRadius, 4.dp.toFloat())
        }
        progressHeight = attrs.getDimension(R.styleable.heroCard_progressHeight, 1.dp.toFloat())
        progressBar.run {
            // Stretches the 1px bar to progressHeight, e.g. progressHeight 6 with 1.dp of 2 gives
            // scaleY 3.
            scaleY = progressHeight / 1.dp
            // Scaling pivots on the view's centre by default, so the bar grows both up and down.
            // The margin is round(progressHeight / 2) - 1, so a progressHeight of 6 gives a margin
            // of 2.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = kotlin.math.round(progressHeight / 2).toInt() - 1
            }
            setBackgroundColor(
                attrs.getColor(
                    R.styleable.heroCard_progressBackgroundColor,
                    Color.YELLOW
                )
            )
            // A single empty state set matches every state, so the themed progress colour (default
            // red) always applies.
            progressTintList = ColorStateList(
                arrayOf(IntArray(0)),
                intArrayOf(attrs.getColor(R.styleable.heroCard_progressColor, Color.RED))
            )
        }
        // Badge max width and height come from the theme and each default to 10 pixels. The bottom
        // margin adds progressHeight to 12.dp so the badge sits above the bar.
        attrs.getDimension(R.styleable.heroCard_badgeMaxWidth, 10.toFloat()).also { maxWidth ->
            badgeImage.run {
                setMaxWidth(maxWidth.toInt())
                val badgeHeight = attrs.getDimension(R.styleable.heroCard_badgeHeight, 10.toFloat())
                layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = badgeHeight.toInt()
                    gravity = Gravity.BOTTOM.or(Gravity.END)
                    setMargins(
                        0,
                        0,
                        12.dp,
                        12.dp + progressHeight.toInt()
                    )
                }
            }
        }
        // 128.dp is the radius of the fade from the corner.
        val gradientSize = 128.dp.toFloat()
        val color = attrs.getColor(R.styleable.heroCard_overlayColor, Color.RED)
        // A radial fade centred on the bottom-right corner, running from the themed colour to
        // transparent over 128.dp.
        overlay.background = GradientDrawable().apply {
            gradientRadius = gradientSize
            gradientType = GradientDrawable.RADIAL_GRADIENT
            setGradientCenter(1f, 1f)
            colors = intArrayOf(color, resolveIntAttribute(R.attr.transparent, context))
        }
        // Pins the live chips to the top-start corner, opposite the badge.
        liveChips.layoutParams = (liveChips.layoutParams as FrameLayout.LayoutParams).apply {
            width = FrameLayout.LayoutParams.WRAP_CONTENT
            height = FrameLayout.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.START
        }
        // This must come after every read from attrs, because a recycled TypedArray cannot be used
        // again.
        attrs.recycle()
    }

    /**
     * Shows the card's picture (the failsafe picture when there is no other), the watched
     * progress when there is any, and the live ribbon for the current program.
     */
    override fun bind(model: ContentCardDataModel) {
        // failsafeImageUrl is used only when imageUrl is null.
        imageView.loadImage(model.imageUrl ?: model.failsafeImageUrl)
        val progress = model.progress
        // Null, zero or negative progress hides the bar; for example, 40 shows it 40% full because
        // max is 100.
        if (progress != null && progress > 0) {
            progressBar.progress = progress
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
        // The overlay follows the same flag, so the gradient only ever appears together with the
        // live chips.
        liveChips.visibility = if (model.showLiveRibbon) View.VISIBLE else View.GONE
        overlay.visibility = if (model.showLiveRibbon) View.VISIBLE else View.GONE
    }
}
