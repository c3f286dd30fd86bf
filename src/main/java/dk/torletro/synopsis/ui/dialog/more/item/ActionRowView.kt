/*
 * Builds a tappable row that shows one text label with a leading icon, all styled from theme
 * attributes resolved through defStyleAttr. The init block reads the label, icon size and tint
 * from one styleable and the icon resource from another, then creates the inner text view. That
 * text view reads iconSize and iconTint back from the row whenever a drawable is set, so both
 * fields must be assigned before the text view is created.
 */
package dk.torletro.synopsis.ui.dialog.more.item

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ui.utils.onLayoutParams
import unnamed.attachView
import unnamed.selectableItemBackground

@SuppressLint("ViewConstructor")
class ActionRowView(context: Context, defStyleAttr: Int) : FrameLayout(context) {

    private val iconSize: Int
    private val iconTint: Int

    init {
        val attributes = context.theme.obtainStyledAttributes(
            null, R.styleable.actionButtonView, defStyleAttr, 0
        )
        // A missing text attribute falls back to an empty label.
        val text = attributes.getString(R.styleable.actionButtonView_android_text) ?: ""
        // getDimension returns pixels, so the fallback is 10 px, truncated to Int.
        iconSize = attributes.getDimension(R.styleable.actionButtonView_buttonIconSize, 10F).toInt()
        iconTint = attributes.getColor(R.styleable.actionButtonView_buttonIconTint, Color.BLUE)
        attributes.recycle()
        val iconStyle = context.theme.obtainStyledAttributes(
            null, R.styleable.actionRowIcon, defStyleAttr, 0
        ).run {
            // Yields 0 when the style has no icon; also recycles the array and still returns the
            // id.
            getResourceId(R.styleable.actionRowIcon_android_icon, 0).also {
                recycle()
            }
        }
        foreground = context.selectableItemBackground()
        // The label sits at the start with wrap-content width, while the ripple set as the row's
        // foreground covers the whole FrameLayout.
        ActionTextView(
            context, row = this@ActionRowView
        ).also {
            attachView(it, this@ActionRowView)
            it.text = text
            it.setCompoundDrawables(AppCompatResources.getDrawable(context, iconStyle), null, null, null)
        }.run {
            onLayoutParams<FrameLayout.LayoutParams> {
                width = FrameLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.START
            }
        }
    }

    private class ActionTextView(context: Context, private val row: ActionRowView) : AppCompatTextView(
        context, null, R.attr.synopsis_actionRowTextStyle
    ) {
        init {
            gravity = Gravity.CENTER
            background = null
        }

        // Only the start drawable is kept, sized and tinted from the row's style.
        override fun setCompoundDrawables(
            left: Drawable?,
            top: Drawable?,
            right: Drawable?,
            bottom: Drawable?
        ) {
            left?.apply {
                // setCompoundDrawables uses the drawable's current bounds, not its intrinsic size,
                // so they are set here as a square of iconSize pixels.
                bounds = Rect(0, 0, row.iconSize, row.iconSize)
                DrawableCompat.setTint(this, row.iconTint)
            }
            // Any top, right or bottom drawable passed in is discarded.
            super.setCompoundDrawables(left, null, null, null)
        }
    }
}
