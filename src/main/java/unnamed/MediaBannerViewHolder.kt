/*
 * Builds a media banner. The constructor inflates the layout, checks each required child, styles
 * three icon buttons, and wires focus handlers that resize the layout and animate two backgrounds.
 * bind fills in the text and logo, replaces the media session with one for the URL taken from the
 * message, and registers the holder as attach listener. Attach starts the session and, on audio TV
 * devices, keeps the screen on; detach undoes both. Button padding and labels follow focus
 * whenever it moves among the children.
 */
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
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import android.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.main.mediasession.MediaSessionHandler
import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout

class MediaBannerViewHolder(
    val context: Context,
    val deviceType: DeviceClass,
) : BaseViewHolder2(context),
    View.OnAttachStateChangeListener {
    override val bannerLayout: BannerLayout
    val bindings: BannerBindings
    /**
     * This stays null until bind sets it, so clicks and attach callbacks that use it do nothing
     * before the first bind.
     */
    var mediaSession: MediaSessionHandler? = null

    /**
     * These sizes are computed once by dpToPx. iconSize bounds the button icons, and bannerSize
     * and buttonSize are the focused and unfocused heights of the buttons cover.
     */
    companion object {
        @JvmField
        val iconPadding: Int = dpToPx(4)
        @JvmField
        val iconSize: Int = dpToPx(18)
        @JvmField
        val buttonSize: Int = dpToPx(42)
        @JvmField
        val bannerSize: Int = dpToPx(60)

        /**
         * Focused buttons get text padding with a gap after the icon. Unfocused ones get
         * paddingTop on both sides and no gap, leaving just the icon.
         */
        @JvmStatic
        fun applyPadding(button: Button) {
            // For example, with a 12 px text margin and an iconPadding of 4 px, a focused button
            // gets start 8, end 12 and a 4 px gap, so start plus gap equals the 12 px end margin.
            val textMarginPx = button.resources.getDimensionPixelSize(R.dimen.sizeXxxxSmall)
            // Without focus the horizontal padding matches the top padding
            val start = if (button.hasFocus()) textMarginPx - iconPadding else button.paddingTop
            val end = if (button.hasFocus()) {
                textMarginPx
            } else {
                button.paddingTop
            }

            button.compoundDrawablePadding = if (button.hasFocus()) iconPadding else 0
            button.setPadding(start, button.paddingTop, end, button.paddingBottom)
        }

        /**
         * Only a focused button gets a label, picked by its id. Unfocused buttons and other ids
         * get empty text.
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
        val view = LayoutInflater.from(context).inflate(R.layout.view_epg_banner, null, false)

        // A missing child aborts construction with a NullPointerException naming its resource, and
        // a child of another type fails the cast.
        val btnPlayPause = ViewBindings.findChildViewById<View>(view, R.id.btnPlayPause) as AppCompatButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnPlayPause)}")
        val imagePlayback = ViewBindings.findChildViewById<View>(view, R.id.imagePlayback) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imagePlayback)}")
        val imageBackground = ViewBindings.findChildViewById<View>(view, R.id.imageBackground) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageBackground)}")
        val imagePromoLogo = ViewBindings.findChildViewById<View>(view, R.id.imagePromoLogo) as ShapeableImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imagePromoLogo)}")
        val textTitle = ViewBindings.findChildViewById<View>(view, R.id.textTitle) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textTitle)}")
        // The guideline is only checked for presence, not kept.
        ViewBindings.findChildViewById<View>(view, R.id.guideline) as Guideline? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guideline)}")
        val imageTvChannelLogo = ViewBindings.findChildViewById<View>(view, R.id.imageTvChannelLogo) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageTvChannelLogo)}")
        val btnNext = ViewBindings.findChildViewById<View>(view, R.id.btnNext) as AppCompatButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnNext)}")
        val btnPrevious = ViewBindings.findChildViewById<View>(view, R.id.btnPrevious) as AppCompatButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnPrevious)}")
        val textBroadcastTime = ViewBindings.findChildViewById<View>(view, R.id.textBroadcastTime) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textBroadcastTime)}")

        bannerLayout = view as BannerLayout
        bindings = BannerBindings(
            bannerLayout,
            btnPlayPause,
            imagePlayback,
            imageBackground,
            imagePromoLogo,
            imageTvChannelLogo,
            textTitle,
            btnNext,
            btnPrevious,
            textBroadcastTime
        )


        bannerLayout.setBackgroundColor(Color.TRANSPARENT)
        bannerLayout.backgroundAnimationEnabled = false
        bannerLayout.focusableChildScale = 1.05f

        // Both pairs start at surfaceSecondary. On focus this pair ends at opaque
        // backgroundPrimary, while the other ends transparent.
        val focusAnimationParams =
            ButtonBackgroundPair(
                resolveIntAttribute(R.attr.surfaceSecondary, context),
                resolveIntAttribute(R.attr.backgroundPrimary, context)
            )

        // setAlphaComponent keeps the RGB of backgroundPrimary with alpha 0, so the fade heads
        // toward a clear version of that colour rather than through black.
        val defaultAnimationParams =
            ButtonBackgroundPair(
                resolveIntAttribute(R.attr.surfaceSecondary, context),
                ColorUtils.setAlphaComponent(
                    resolveIntAttribute(R.attr.backgroundPrimary, context),
                    0
                )
            )

        // Each view owns its pair's drawable, which is the one that pair's animators recolour.
        imagePlayback.background = focusAnimationParams.background
        imageBackground.background = defaultAnimationParams.background

        // For each button the icon, padding and label are set in this order. Labels stay empty
        // unless the button already has focus.
        setIcon(btnPlayPause, R.drawable.ic_play_36)
        applyPadding(btnPlayPause)
        updateLabel(btnPlayPause)
        btnPlayPause.setTextColor(buttonTextColor())
        btnPlayPause.background = buttonBackground()

        setIcon(btnPrevious, R.drawable.ic_stop_36)
        applyPadding(btnPrevious)
        updateLabel(btnPrevious)
        btnPrevious.setTextColor(buttonTextColor())
        btnPrevious.background = buttonBackground()
        btnPrevious.setOnClickListener { mediaSession?.stop() }

        setIcon(btnNext, R.drawable.ic_next_36)
        applyPadding(btnNext)
        updateLabel(btnNext)
        btnNext.setTextColor(buttonTextColor())
        btnNext.background = buttonBackground()
        btnNext.setOnClickListener { mediaSession?.skipToNext() }

        val shapeModel = ShapeAppearanceModel().toBuilder()
        shapeModel.setAllCornerSizes(dpToPx(4).toFloat())
        imagePromoLogo.shapeAppearanceModel = shapeModel.build()

        // Focus widens the text side to 79% and the buttons cover to the banner height, and anchors
        // the title and description at the buttons; both colour pairs run the matching animator.
        bannerLayout.onFocusChanged = { focused ->
            ConstraintSet().apply {
                // Starting from the current constraints means only the guideline, the cover height
                // and the end anchors change when the set is applied back.
                clone(bannerLayout)
                setGuidelinePercent(R.id.guideline, if (focused) 0.79f else 0.39f)
                constrainHeight(R.id.banner_buttons_cover, if (focused) bannerSize else buttonSize)
                listOf(R.id.title_text, R.id.banner_description).forEach {
                    if (focused) connect(it, ConstraintSet.END, R.id.banner_buttons, ConstraintSet.START, dpToPx(16))
                    else connect(it, ConstraintSet.END, R.id.guideline, ConstraintSet.END, dpToPx(16))
                }
                applyTo(bannerLayout)
            }
            TransitionManager.beginDelayedTransition(bannerLayout, null)
            listOf(focusAnimationParams, defaultAnimationParams).forEach {
                // The opposite animator is cancelled first so two animators never drive one
                // colour. Each starts from its fixed start colour, so a quick focus flip jumps
                // rather than reversing midway.
                if (focused) { it.focusOutAnimator.cancel(); it.focusInAnimator.start() }
                else { it.focusInAnimator.cancel(); it.focusOutAnimator.start() }
            }
        }

        // Any change of child focus refreshes all three buttons. The newly focused one expands
        // with a label, and the one that lost focus shrinks back to its icon.
        bannerLayout.onChildFocusChanged = { _, _ ->
            applyPadding(btnPlayPause)
            updateLabel(btnPlayPause)
            applyPadding(btnPrevious)
            updateLabel(btnPrevious)
            applyPadding(btnNext)
            updateLabel(btnNext)
        }
    }

    /**
     * Holds one drawable with 8 dp rounded corners and two animators over its colour: start to end
     * on focus in, and end to start on focus out.
     */
    class ButtonBackgroundPair(
        @ColorInt startColor: Int,
        @ColorInt endColor: Int
    ) {
        val background: GradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(startColor)
            cornerRadius = dpToPx(8).toFloat()
        }

        /**
         * The "color" property is set through GradientDrawable.setColor, with ArgbEvaluator
         * blending each channel.
         */
        val focusInAnimator: ObjectAnimator = ObjectAnimator.ofObject(
            background,
            "color",
            ArgbEvaluator(),
            startColor,
            endColor
        ).apply {
            // Focus in accelerates and focus out decelerates over the same 400 ms.
            duration = 400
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
     * The flag is added only on audio TV devices and only when the context is an Activity.
     * startSession runs on every attach.
     */
    override fun onViewAttachedToWindow(v: View) {
        if (deviceType == DeviceClass.Tv.Audio) {
            (context as? Activity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        mediaSession?.startSession()
    }

    /**
     * Releases the connection and the controller callback but keeps the handler, so a later attach
     * restarts the same one.
     */
    override fun onViewDetachedFromWindow(v: View) {
        if (deviceType == DeviceClass.Tv.Audio) {
            (context as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        val session = mediaSession
        if (session != null) {
            session.connection = null
            session.mediaController?.unregisterCallback(session.controllerCallback)
        }
    }

    override fun bind(dataModel: BannerDataModel) {
        bindings.textTitle.text = dataModel.title

        // Shows | wherever the message has ‧; for example, "A ‧ B" becomes "A | B".
        val broadcastTime = dataModel.message.replace("‧", "|")
        bindings.textBroadcastTime.text = broadcastTime

        bindings.imageTvChannelLogo.setImageBitmap(dataModel.icon)

        bindings.btnPlayPause.setOnClickListener { dataModel.buttonAction?.run() }

        // The URL is the text before the first " ‧ "; for example, "A ‧ B" gives "A". split always
        // returns at least one element, so a message with no separator is used whole and a new
        // handler is made on every bind.
        val playerUrl = dataModel.message.split(" ‧ ").firstOrNull()
        playerUrl?.let {
            // The previous handler is released the same way as on detach before it is replaced.
            mediaSession?.let { old ->
                old.connection = null
                old.mediaController?.unregisterCallback(old.controllerCallback)
            }
            mediaSession = MediaSessionHandler(
                bannerLayout.context,
                bannerLayout.viewScope(),
                it,
                dataModel.buttonAction,
            ) { state ->
                // CONNECTED shows the skip button and CONNECTION_FAILED hides it; play states leave it.
                when (state) {
                    MediaSessionHandler.State.CONNECTED -> bindings.skipButton.visibility = View.VISIBLE
                    MediaSessionHandler.State.CONNECTION_FAILED -> bindings.skipButton.visibility = View.GONE
                    else -> Unit
                }
            }
            // Removing the listener first keeps repeated binds from registering the holder twice.
            bannerLayout.removeOnAttachStateChangeListener(this)
            bannerLayout.addOnAttachStateChangeListener(this)
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, hence the explicit iconSize square.
     * Tinting with the text colours keeps icon and label alike in every state, and a missing
     * resource leaves no start icon.
     */
    fun setIcon(button: AppCompatButton, @DrawableRes iconRes: Int) {
        val iconDrawable: Drawable?

        iconDrawable = AppCompatResources.getDrawable(button.context, iconRes)
        iconDrawable?.apply {
            this.bounds = Rect(0, 0, iconSize, iconSize)
            DrawableCompat.setTintList(this, buttonTextColor())
        }

        button.setCompoundDrawables(iconDrawable, null, null, null)
    }

}
