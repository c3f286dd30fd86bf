/*
 * Text item for the season selector that switches between two text appearances as its selected
 * state changes. Both appearance ids are read once from the seasonItem style in init.
 */
package dk.torletro.synopsis.ui.dialog.season.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.epg.api.torletro.R
import unnamed.selectableItemBackground

@SuppressLint("ViewConstructor")
internal class MobileSeasonSelectorItemView(context: Context) : AppCompatTextView(context, null, R.attr.synopsis_seasonSelectorItemStyle) {
    private val unselectedStyle: Int
    private val selectedStyle: Int

    init {
        val attributes = context.theme.obtainStyledAttributes(
            null, R.styleable.seasonItem, R.attr.synopsis_seasonSelectorItemStyle, 0
        )
        // Each id is 0 when the style lacks that attribute.
        unselectedStyle = attributes.getResourceId(R.styleable.seasonItem_unselectedTextAppearance, 0)
        selectedStyle = attributes.getResourceId(R.styleable.seasonItem_selectedTextAppearance, 0)
        attributes.recycle()
        background = context.selectableItemBackground()
        gravity = Gravity.CENTER
        // Set after both ids are read, so the override below applies the unselected appearance at
        // creation.
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Applied after the super call on every call, even when the state does not change.
        setTextAppearance(if (selected) selectedStyle else unselectedStyle)
    }
}
