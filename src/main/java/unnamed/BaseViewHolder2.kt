package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout

/**
 * A banner of the stack: its layout, filled from a BannerDataModel, and who hears its dismiss.
 */
abstract class BaseViewHolder2(private val context: Context) {
    abstract val bannerLayout: BannerLayout

    var onDismissClicked: ((BannerDataModel) -> Unit)? = null

    abstract fun bind(dataModel: BannerDataModel)

    /** A banner button's text: dark on the light focused button, light otherwise. */
    fun buttonTextColor(): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
        intArrayOf(
            resolveIntAttribute(R.attr.onForegroundPrimary, context),
            resolveIntAttribute(R.attr.foregroundPrimary, context),
        )
    )

    /** A banner button's rounded background, filled while focused. */
    fun buttonBackground(): Drawable = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_focused), roundedRect(resolveIntAttribute(R.attr.foregroundPrimary, context)))
        addState(intArrayOf(), roundedRect(resolveIntAttribute(R.attr.surfaceSecondary, context)))
    }

    private fun roundedRect(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
        cornerRadius = dpToPx(8).toFloat()
    }
}
