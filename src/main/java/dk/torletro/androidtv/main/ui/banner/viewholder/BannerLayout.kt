/*
 * Constraint layout for a banner that keeps horizontal focus among its direct children, marks the
 * focused child activated and reports focus changes to callbacks. It listens to global focus
 * changes while attached. Through a DebounceTimer set to 200, it scales a rounded background view
 * up while the layout holds focus and back to 1 when it loses focus. onSizeChanged derives the
 * scale factors so the background grows by 24 dp in width and 32 dp in height. setBackgroundColor
 * paints that background view rather than the layout.
 */
package dk.torletro.androidtv.main.ui.banner.viewholder

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import dk.soltanex.coroutine.DebounceTimer
import dk.torletro.ui.utils.onLayoutParams
import unnamed.dpToPx
import unnamed.ViewScopeFactory
import unnamed.viewScope

class BannerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Last known hasFocus value, so onFocusChanged fires only when it changes.
     */
    private var hadFocus = false
    var onFocusChanged: ((Boolean) -> Unit)? = null
    var onChildFocusChanged: ((View, Boolean) -> Unit)? = null

    var backgroundAnimationEnabled = true

    private val debounceTimer by lazy {
        DebounceTimer(viewScope(), 200L)
    }

    var focusableChildScale = 1.1f
    /**
     * Scale factors for backgroundView while focused. They stay at 1 until onSizeChanged sets
     * them.
     */
    var focusedScaleX = 1f
    var focusedScaleY = 1f
    private val backgroundView = View(context).apply {
        // ConstraintSet.clone needs an id on every child.
        id = generateViewId()
        ViewScopeFactory.attachTo(this, this@BannerLayout)
        onLayoutParams<ConstraintLayout.LayoutParams> {
            // A width and height of 0 mean match constraints, so with the four parent connections
            // below, the view fills the layout.
            width = 0
            height = 0
        }

        val set = ConstraintSet().apply {
            clone(this@BannerLayout)
            connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        }

        set.applyTo(this@BannerLayout)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // Horizontal focus may only move between this layout's own children
        val shouldConstrain = direction == FOCUS_LEFT || direction == FOCUS_RIGHT

        // Vertical moves use the default search. A horizontal target that is not a direct child,
        // including a deeper descendant, yields null, so the move is not made.
        if (!shouldConstrain) return super.focusSearch(focused, direction)

        val newFocus = super.focusSearch(focused, direction) ?: return null

        return if (children.any { it == newFocus }) newFocus else null
    }

    override fun onAttachedToWindow() {
        // Removed again in onDetachedFromWindow, so focus events are handled only while attached.
        viewTreeObserver?.addOnGlobalFocusChangeListener(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Callbacks are cleared on detach and must be set again after reattaching.
        onFocusChanged = null
        onChildFocusChanged = null
        viewTreeObserver?.removeOnGlobalFocusChangeListener(this)
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        val isFocused = hasFocus()

        if (hadFocus != isFocused) onFocusChanged?.invoke(isFocused)

        hadFocus = isFocused

        // Only direct children are marked; views nested deeper never get isActivated changed here.
        if (oldFocus != null && children.any { it == oldFocus }) {
            oldFocus.isActivated = false
            onChildFocusChanged?.invoke(oldFocus, false)
        }

        if (newFocus != null && children.any { it == newFocus }) {
            newFocus.isActivated = true
            onChildFocusChanged?.invoke(newFocus, true)
        }

        if (backgroundAnimationEnabled) {
            debounceTimer.action {
                val hasFocus = hasFocus()
                // tag holds the last animated focus state, so repeated events skip the animation.
                // Because tag starts null, the first run always animates.
                if (tag != hasFocus) {
                    tag = hasFocus

                    backgroundView.animate()
                        .scaleX(if (hasFocus) focusedScaleX else 1f)
                        .scaleY(if (hasFocus) focusedScaleY else 1f)
                        .duration = 200
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Guards against division by zero. Example: w = 300 with dpToPx(24) = 48 gives
        // focusedScaleX = 348 / 300 = 1.16.
        if (w != 0) {
            focusedScaleX = (w + dpToPx(24)) / w.toFloat()
        }

        if (h != 0) {
            // Same for height with 32 dp: h = 100 with dpToPx(32) = 64 gives 1.64.
            focusedScaleY = (h + dpToPx(32)) / h.toFloat()
        }
    }

    override fun setBackgroundColor(color: Int) {
        // The color goes to backgroundView, the view that scales on focus, as a rectangle with 16
        // dp corners.
        backgroundView.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = dpToPx(16).toFloat()
        }
    }
}
