package dk.torletro.synopsis.ui.dialog.more.item

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import dk.torletro.ui.utils.onLayoutParams
import unnamed.IconSources
import unnamed.StyleableIds
import unnamed.TintCompat
import unnamed.selectableItemBackground
import unnamed.viewScopeOf

@SuppressLint("ViewConstructor")
class ActionRowView(context: Context, defStyleAttr: Int) : FrameLayout(context) {

    private val iconSize: Int
    private val iconTint: Int

    init {
        val attributes = context.theme.obtainStyledAttributes(
            null, StyleableIds.actionRow, defStyleAttr, 0
        )
        // A style without text gives an empty label rather than null.
        val text = attributes.getString(6) ?: ""
        iconSize = attributes.getDimension(2, 10F).toInt()
        iconTint = attributes.getColor(4, Color.BLUE)
        // Recycled before the second obtainStyledAttributes call, so this array must not be read
        // after this line.
        attributes.recycle()
        val iconStyle = context.theme.obtainStyledAttributes(
            null, StyleableIds.actionRowIcon, defStyleAttr, 0
        ).run {
            // The id is read before recycle; a style with no icon style gives 0.
            getResourceId(3, 0).also {
                recycle()
            }
        }
        foreground = context.selectableItemBackground()
        // iconSize and iconTint must be assigned before this, because the text view reads them
        // from the row when its icon is set.
        ActionTextView(
            context, row = this@ActionRowView
        ).also {
            it.viewScopeOf(this@ActionRowView)
            it.text = text
            // This goes through the overridden setCompoundDrawables, so the icon gets the row's
            // size and tint.
            it.setCompoundDrawables(IconSources.Loader.load(context, iconStyle), null, null, null)
        }.run {
            onLayoutParams<FrameLayout.LayoutParams> {
                width = FrameLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.START
            }
        }
    }

    private class ActionTextView(context: Context, private val row: ActionRowView) : AppCompatTextView(
        context, null, 2130968618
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
                // A compound drawable needs bounds to be drawn; an iconSize of 10 gives a 10 by 10
                // square.
                bounds = Rect(0, 0, row.iconSize, row.iconSize)
                TintCompat.Tinter.applyTint(this, row.iconTint)
            }
            super.setCompoundDrawables(left, null, null, null)
        }
    }
}
