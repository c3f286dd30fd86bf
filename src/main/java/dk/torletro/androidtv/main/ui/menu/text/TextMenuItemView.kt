/*
 * Wraps a MenuButton in a FrameLayout and adds a small accent bar centred along the bottom edge.
 * The selected and activated states set on this view are forwarded to the button. Activation also
 * shows the bar and deactivation hides it. setDataModel sets only the button title.
 */
package dk.torletro.androidtv.main.ui.menu.text

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ui.utils.onLayoutParams
import unnamed.TextMenuItem
import unnamed.addTo
import unnamed.dp
import unnamed.resolveIntAttribute

internal open class TextMenuItemView(context: Context) : FrameLayout(context) {

    /**
     * The button is added before the badge, so FrameLayout draws the badge on top of it.
     */
    val button = MenuButton(context).also {
        it.addTo(this)
        it.onLayoutParams<FrameLayout.LayoutParams> {
            width = FrameLayout.LayoutParams.WRAP_CONTENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
            // The button fills the height and is only as wide as its text, centred horizontally.
            gravity = Gravity.CENTER
        }
    }

    val badge = AppCompatImageView(context).also {
        it.addTo(this)
        it.onLayoutParams<FrameLayout.LayoutParams> {
            width = FrameLayout.LayoutParams.WRAP_CONTENT
            height = FrameLayout.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        }

        it.adjustViewBounds = true
        it.visibility = View.GONE
        // setSize gives the drawable an intrinsic size of 10dp by 2dp, so the wrap-content badge
        // measures to that bar.
        it.setImageDrawable(
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(
                    resolveIntAttribute(R.attr.accentPrimary, context)
                )
                cornerRadius = 2.dp.toFloat()
                setSize(10.dp, 2.dp)
            }
        )
    }

    /**
     * Activation forwards to the button and toggles the badge between VISIBLE and GONE, so a
     * deactivated badge takes no space.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)

        button.isActivated = activated

        if (activated) {
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        button.isSelected = selected
    }

    fun setDataModel(dataModel: TextMenuItem) {
        button.text = dataModel.titleText
    }
}
