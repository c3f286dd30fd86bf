/*
 * Draws a recording chip whose only content set here is a left icon. setDataModel picks the series
 * or single recording icon and tints it from a theme attribute chosen by the live flag. The icon
 * then goes through setCompoundDrawables, which posts sizing until the view is measured and makes
 * it a square at the content height.
 */
package dk.torletro.synopsis.ui.rows.hero.description.chipsbox.recording

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.epg.api.torletro.R
import androidx.appcompat.content.res.AppCompatResources
import unnamed.RecordingChipsDataModel
import unnamed.resolveIntAttribute

@SuppressLint("ViewConstructor")
class RecordingChipsView : AppCompatTextView {
    /**
     * There is no two-argument constructor, so the view is built from code with a style attribute
     * rather than inflated from XML.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private fun applyDrawableBounds(drawable: Drawable?) {
        val h = measuredHeight - paddingTop - paddingBottom
        // For example, 40px measured with 4px padding top and bottom gives a 32 by 32 icon.
        drawable?.bounds = Rect(0, 0, h, h)
        super.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Top, right and bottom drawables are ignored.
     */
    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        // Bounds depend on the measured height, so they are applied after layout.
        post { applyDrawableBounds(left) }
    }

    fun setDataModel(dataModel: RecordingChipsDataModel) {

        // Only true picks the series icon; every other value gets the single recording icon.
        val drawable = when (dataModel.isSeries) {
            true -> AppCompatResources.getDrawable(context, R.drawable.ic_remote_series_record_active)
            else -> AppCompatResources.getDrawable(context, R.drawable.ic_remote_record_active)
        }
        drawable?.setTint(
            when(dataModel.isLive) {
                true -> resolveIntAttribute(R.attr.feedbackPrimaryIcon, context)
                else -> resolveIntAttribute(R.attr.foregroundPrimary, context)
            }
        )
        // This goes through the override, so the icon shows only after the posted sizing runs.
        setCompoundDrawables(drawable, null, null, null)
    }
}
