package unnamed

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.main.mediasession.MediaSessionHandler
import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout

/**
 * Builds the banner from view_epg_banner, styles the three buttons for the unfocused state, and
 * creates a media session whenever an item is bound.
 */
class MediaBannerViewHolder(
    val context: Context,
    val deviceType: DeviceClass,
) : BaseViewHolder2(context),
    View.OnAttachStateChangeListener {
    override val bannerLayout: BannerLayout
    val bindings: BannerBindings
    var mediaSession: MediaSessionHandler? = null

    companion object {
        @JvmField
        val iconPadding: Int = Dimensions.dpToPx(4)
        @JvmField
        val iconSize: Int = Dimensions.dpToPx(18)
        @JvmField
        val buttonSize: Int = Dimensions.dpToPx(42)
        @JvmField
        val bannerSize: Int = Dimensions.dpToPx(60)

        /**
         * When focused, the padding matches the text margin and the icon gap comes off the start
         * side. For example, a margin of 24 px and an icon gap of 8 px give start 16 and end 24.
         */
        @JvmStatic
        fun applyPadding(button: Button) {
            val textMarginPx = Dimensions.dpToPx(button.resources.getDimension(R.dimen.sizeXxxxSmall))
            // Without focus the horizontal padding matches the top padding
            val start = if (button.hasFocus()) textMarginPx - iconPadding else button.paddingTop
            val end = if (button.hasFocus()) {
                textMarginPx
            } else {
                button.paddingTop
            }

            // The icon gap exists only while focused, because the label is blanked when focus is
            // lost.
            button.compoundDrawablePadding = if (button.hasFocus()) iconPadding else 0
            button.setPadding(start, button.paddingTop, end, button.paddingBottom)
        }

        /**
         * Text shows only on the focused button; an unfocused button or an unknown id gets an
         * empty label.
         */
        @JvmStatic
        fun updateLabel(button: Button) {
            val landscapeText = when {
                !button.hasFocus() -> ""
                button.id == R.id.btnPlayPause -> button.context.getString(R.string.GlobalOpen)
                button.id == R.id.btnPrevious -> button.context.getString(R.string.GlobalStop)
                button.id == R.id.btnNext -> button.context.getString(R.string.GlobalNext)
                else -> ""
            }
            button.text = landscapeText
        }
    }

    init {
        // Inflated without a parent, so any layout params on the XML root are not resolved here.
        val view = LayoutInflater.from(context).inflate(R.layout.view_epg_banner, null, false)

        // Each required child fails fast with its resource name, so a layout missing an id crashes
        // here instead of at first use.
        val btnPlayPause = findChildViewById(R.id.btnPlayPause, view) as AppCompatButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnPlayPause)}")
        val imagePlayback = findChildViewById(R.id.imagePlayback, view) as View? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imagePlayback)}")
        val imageBackground = findChildViewById(R.id.imageBackground, view) as View? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageBackground)}")
        val imagePromoLogo = findChildViewById(R.id.imagePromoLogo, view) as ShapeableImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imagePromoLogo)}")
        val textTitle = findChildViewById(R.id.textTitle, view) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textTitle)}")
        // These two views are only checked for presence, not kept.
        findChildViewById(R.id.guideline, view) as Guideline? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline)}")
        findChildViewById(R.id.imageTvChannelLogo, view) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageTvChannelLogo)}")
        val btnNext = findChildViewById(R.id.btnNext, view) as AppCompatButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnNext)}")
        val btnPrevious = findChildViewById(R.id.btnPrevious, view) as AppCompatButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnPrevious)}")
        val textBroadcastTime = findChildViewById(R.id.textBroadcastTime, view) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textBroadcastTime)}")

        // This cast throws ClassCastException if the layout root is not a BannerLayout.
        bannerLayout = view as BannerLayout
        bindings = BannerBindings(
            bannerLayout,
            btnPlayPause,
            imagePlayback,
            imageBackground,
            imagePromoLogo,
            textTitle,
            btnNext,
            btnPrevious,
            textBroadcastTime
        )


        // The layout's own background stays transparent and still; the visible focus colour comes
        // from the drawables set on imagePlayback and imageBackground.
        bannerLayout.setBackgroundColor(Color.TRANSPARENT)
        bannerLayout.setBackgroundAnimationEnabled(false)
        bannerLayout.setFocusableChildScale(1.05f)

        val focusAnimationParams =
            ButtonBackgroundPair(
                ThemeColors.resolve(R.attr.surfaceSecondary, context),
                ThemeColors.resolve(R.attr.backgroundPrimary, context)
            )

        // This pair ends at backgroundPrimary with alpha 0, so its animation fades out instead of
        // moving to another opaque colour.
        val defaultAnimationParams =
            ButtonBackgroundPair(
                ThemeColors.resolve(R.attr.surfaceSecondary, context),
                ColorHelper.withAlpha(
                    ThemeColors.resolve(R.attr.backgroundPrimary, context),
                    0
                )
            )

        // Each pair's animators change this exact GradientDrawable, so the drawable must be the
        // one installed as the background.
        imagePlayback.background = focusAnimationParams.background
        imageBackground.background = defaultAnimationParams.background

        // Icon, padding and label are set once here for the unfocused state; the child-focus
        // callback below repeats padding and label on every change.
        setIcon(btnPlayPause, R.drawable.ic_play_36)
        applyPadding(btnPlayPause)
        updateLabel(btnPlayPause)
        btnPlayPause.setTextColor(getTextColor())
        btnPlayPause.background = createBackground()

        setIcon(btnPrevious, R.drawable.ic_stop_36)
        applyPadding(btnPrevious)
        updateLabel(btnPrevious)
        btnPrevious.setTextColor(getTextColor())
        btnPrevious.background = createBackground()
        btnPrevious.setOnClickListener(StopButtonListener(0, this))

        setIcon(btnNext, R.drawable.ic_next_36)
        applyPadding(btnNext)
        updateLabel(btnNext)
        btnNext.setTextColor(getTextColor())
        btnNext.background = createBackground()
        btnNext.setOnClickListener(NextButtonListener(0, this))

        val shapeModel = ShapeAppearanceModel().toBuilder()
        shapeModel.c(Dimensions.dpToPx(4).toFloat())
        imagePromoLogo.shapeAppearanceModel = shapeModel.build()

        bannerLayout.setOnFocusChanged(BannerAnimationAction(0, this, focusAnimationParams, defaultAnimationParams))

        // All three buttons are refreshed, because one focus move both removes focus from one
        // button and gives it to another.
        bannerLayout.setOnChildFocusChanged { hasFocus ->
            applyPadding(btnPlayPause)
            updateLabel(btnPlayPause)
            applyPadding(btnPrevious)
            updateLabel(btnPrevious)
            applyPadding(btnNext)
            updateLabel(btnNext)
        }
    }

    /**
     * A rounded rectangle with two 400 ms animators that run in opposite directions between the
     * same two colours.
     */
    class ButtonBackgroundPair(
        @ColorInt startColor: Int,
        @ColorInt endColor: Int
    ) {
        val background: GradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(startColor)
            cornerRadius = Dimensions.dpToPx(8).toFloat()
        }

        /**
         * The "color" property resolves to GradientDrawable.setColor(int). ArgbEvaluator
         * interpolates every channel, alpha included.
         */
        val focusInAnimator: ObjectAnimator = ObjectAnimator.ofObject(
            background,
            "color",
            ArgbEvaluator(),
            startColor,
            endColor
        ).apply {
            duration = 400
            // Focus-in accelerates and focus-out decelerates with the same factor, so the two
            // mirror each other.
            interpolator = AccelerateInterpolator(1.2f)
        }

        val focusOutAnimator: ObjectAnimator = ObjectAnimator.ofObject(
            background,
            "color",
            ArgbEvaluator(),
            endColor,
            startColor
        ).apply {
            duration = 400
            interpolator = DecelerateInterpolator(1.2f)
        }
    }

    /**
     * FLAG_KEEP_SCREEN_ON follows attachment and is cleared on detach. It applies only for this
     * device category and only when the context is an Activity.
     */
    override fun onViewAttachedToWindow(v: View) {
        if (deviceType == DeviceClass.Category.KeepScreenOn) {
            (context as? Activity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        mediaSession?.connect()
    }

    override fun onViewDetachedFromWindow(v: View) {
        if (deviceType == DeviceClass.Category.KeepScreenOn) {
            (context as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // A local copy lets the null check hold even though mediaSession is a var.
        val session = mediaSession
        if (session != null) {
            session.connection = null
            session.mediaController?.e(session.controllerCallback)
        }
    }

    override fun bind(dataModel: Item) {
        bindings.textTitle.text = dataModel.title

        // The pipe is for display only; the parsing below reads the unchanged subtitle.
        val broadcastTime = dataModel.subtitle.replace("‧", "|")
        bindings.textBroadcastTime.text = broadcastTime

        bindings.imageTvChannelLogo.setImageBitmap(dataModel.logo)

        bindings.btnPlayPause.setOnClickListener(BannerItemClickListener(1, dataModel))

        // split always returns at least one element, so this is never null. The text before the
        // first " ‧ " is passed in, or the whole subtitle when there is no separator.
        val playerUrl = dataModel.subtitle.split(" ‧ ").firstOrNull()
        playerUrl?.let {
            mediaSession = MediaSessionHandler(
                bannerLayout.context,
                ViewScopes.of(bannerLayout),
                it,
                dataModel.action,
                SessionStateListener(4, this)
            )
            bannerLayout.addOnAttachStateChangeListener(this)
        }
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as given, so they are set to iconSize first.
     * The icon is tinted to the text colour and placed on the left.
     */
    fun setIcon(button: AppCompatButton, @DrawableRes iconRes: Int) {
        val iconDrawable: Drawable?

        iconDrawable = DrawableLoader.getDrawable(button.context, iconRes)
        iconDrawable?.apply {
            this.bounds = Rect(0, 0, iconSize, iconSize)
            DrawableTinting.Api.setTint(this, getTextColor())
        }

        button.setCompoundDrawables(iconDrawable, null, null, null)
    }

}
