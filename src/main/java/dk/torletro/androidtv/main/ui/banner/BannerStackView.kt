/*
 * Shows one banner at a time in a FrameLayout whose LayoutTransition fades banners in and out.
 * setDataModel chooses a view holder from the model's source, binds it and puts its bannerLayout
 * in place. A new contentKey clears the stack and posts a delayed PendingBannerSwap; the same key
 * swaps the banner at once with the appear and disappear animations off. lastContentKey and
 * pendingSwap carry state from one call to the next, and each call first cancels the swap still
 * waiting from the call before. focusSearch lets the host redirect up and down focus through two
 * callbacks.
 */
package dk.torletro.androidtv.main.ui.banner

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.children
import dk.torletro.androidtv.main.MainNavFragment
import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout
import unnamed.BannerDataModel
import dk.torletro.androidtv.main.ui.banner.model.BannerSource
import unnamed.BaseViewHolder2
import unnamed.DefaultBannerViewHolder
import unnamed.DeviceClass
import unnamed.MediaBannerViewHolder
import unnamed.PendingBannerSwap
import unnamed.WelcomeBannerHolder

class BannerStackView : FrameLayout {

    /**
     * Read only when a holder is built, so a new value takes effect on the next setDataModel and
     * not on the banner already shown.
     */
    var onBannerDismissClicked: ((BannerDataModel) -> Unit)? = null
    var upFocusSearch: (() -> View?)? = null
    var downFocusSearch: (() -> View?)? = null

    /**
     * Compared with each model's contentKey to choose between the delayed swap and the instant
     * swap; a null model resets it.
     */
    private var lastContentKey: String = ""

    /** The swap still waiting to add its banner; a newer model cancels it. */
    private var pendingSwap: Runnable? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        foregroundGravity = Gravity.CENTER
        // LayoutTransition sets each animator's target to the child being added or removed, so
        // Unit only fills the target argument. Appearing fades in and scales from 0.95 to 1 over
        // 1500 ms; disappearing fades out over 500 ms.
        layoutTransition = LayoutTransition().apply {
            setAnimator(
                LayoutTransition.APPEARING,
                ObjectAnimator.ofPropertyValuesHolder(
                    Unit,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1f)
                )
            )
            setDuration(LayoutTransition.APPEARING, 1500)
            setInterpolator(LayoutTransition.APPEARING, DecelerateInterpolator(5f))

            setAnimator(
                LayoutTransition.DISAPPEARING,
                ObjectAnimator.ofPropertyValuesHolder(
                    Unit,
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                )
            )
            setDuration(LayoutTransition.DISAPPEARING, 500)
            setInterpolator(LayoutTransition.DISAPPEARING, DecelerateInterpolator(2.5f))

            setAnimator(
                LayoutTransition.CHANGE_DISAPPEARING,
                ObjectAnimator.ofPropertyValuesHolder(
                    Unit,
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                )
            )

            setDuration(LayoutTransition.CHANGE_DISAPPEARING, 1000)
            setInterpolator(LayoutTransition.CHANGE_DISAPPEARING, LinearInterpolator())

            // With no animator for these two types, siblings whose bounds change move straight to
            // their new places.
            setAnimator(LayoutTransition.CHANGING, null)
            setAnimator(LayoutTransition.CHANGE_APPEARING, null)
        }
    }

    /**
     * Hiding moves the whole stack up by MENU_HEIGHT and fades it out. Showing returns it to
     * translation 0 at full alpha. Both take 500 ms, and showing decelerates harder.
     */
    fun animateSlideVisibility(visible: Boolean) {
        animate().apply {
            duration = 500
            interpolator = DecelerateInterpolator(if (visible) 5f else 2.5f)
            translationY(
                if (visible) {
                    0f
                } else {
                    -MainNavFragment.MENU_HEIGHT.toFloat()
                }
            )
            alpha(if (visible) 1f else 0f)
        }
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        return when (direction) {
            View.FOCUS_UP -> {
                upFocusSearch?.invoke()?.also {
                    return@focusSearch it
                }
                super.focusSearch(focused, direction)
            }
            // Example: measuredWidth 1000 and focused.left 400 uses the down target; left 600
            // falls back to the default search.
            View.FOCUS_DOWN -> {
                // Only a focus in the left half of the stack moves to the down target
                if (focused?.takeIf { it.left < measuredWidth / 2 } != null) {
                    downFocusSearch?.invoke()?.also {
                        return@focusSearch it
                    }
                }

                super.focusSearch(focused, direction)
            }
            else -> super.focusSearch(focused, direction)
        }
    }

    fun setDataModel(dataModel: BannerDataModel?, deviceType: DeviceClass) {
        // removeCallbacks ignores a null argument, so the first call is harmless. A later call
        // stops an older banner from being added after a newer one.
        removeCallbacks(pendingSwap)

        // The outgoing banners stop reacting to focus while they are removed or animating out.
        children.filterIsInstance<BannerLayout>()
            .forEach {
                it.onFocusChanged = null
                it.onChildFocusChanged = null
                it.viewTreeObserver?.removeOnGlobalFocusChangeListener(it)
            }

        if (dataModel != null) {
            // LOGIN uses the welcome holder, AUDIO the media holder, and every other source the
            // default holder.
            val bannerHolder: BaseViewHolder2 = when (dataModel.source) {
                BannerSource.LOGIN -> {
                    WelcomeBannerHolder(context, deviceType)
                }
                BannerSource.AUDIO -> {
                    MediaBannerViewHolder(context, deviceType)
                }
                else -> {
                    DefaultBannerViewHolder(context)
                }
            }
            bannerHolder.bind(dataModel)
            bannerHolder.onDismissClicked = onBannerDismissClicked

            val banner = bannerHolder.bannerLayout
            // If the stack held focus, it takes focus itself so focus does not leave the stack
            // while its children are removed.
            val hasFocus = hasFocus()
            if (hasFocus) {
                isFocusable = true
                requestFocus()
            }

            val contentChanged = dataModel.contentKey != lastContentKey

            if (contentChanged) {
                lastContentKey = dataModel.contentKey
                removeAllViews()
                // The swap is kept in pendingSwap so the next call can cancel it before its 375 ms
                // delay runs out.
                pendingSwap = PendingBannerSwap(this, banner, hasFocus).also { postDelayed(it, 375) }

            } else {
                // The animations are switched off only around this swap and then switched back on,
                // so later content changes still animate. Focus then moves into the new banner,
                // and the stack stops being focusable.
                layoutTransition.apply {
                    disableTransitionType(LayoutTransition.APPEARING)
                    disableTransitionType(LayoutTransition.DISAPPEARING)
                }
                removeAllViews()
                addView(banner)
                if (hasFocus) {
                    banner.requestFocus()
                    isFocusable = false
                }
                layoutTransition.apply {
                    enableTransitionType(LayoutTransition.APPEARING)
                    enableTransitionType(LayoutTransition.DISAPPEARING)
                }
            }

            // The layout request is posted so it runs after this pass of view changes.
            post { requestLayout() }
        } else {
            // After a null model, the next model is compared against the cleared key, and the old
            // banners are removed without a fade.
            lastContentKey = ""
            layoutTransition.apply {
                disableTransitionType(LayoutTransition.APPEARING)
                disableTransitionType(LayoutTransition.DISAPPEARING)
            }
            removeAllViews()
            layoutTransition.apply {
                enableTransitionType(LayoutTransition.APPEARING)
                enableTransitionType(LayoutTransition.DISAPPEARING)
            }
        }
    }

}
