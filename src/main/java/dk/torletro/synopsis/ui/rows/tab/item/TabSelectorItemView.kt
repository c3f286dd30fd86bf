/*
 * Builds one tab as a constraint layout that holds a centred label and an indicator bar pinned to
 * the bottom edge. The tab style attributes supply the indicator's height and colour, the tab's
 * height, and whether the tab stretches to share row space. The view's own selected state drives
 * both the label's text colours and the indicator's fill. setDataModel pushes the model's selected
 * flag and accessibility description onto the view.
 */
package dk.torletro.synopsis.ui.rows.tab.item

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.flexbox.FlexboxLayoutManager

import dk.soltanex.epg.api.torletro.R

import unnamed.TabSelectorItemDataModel
import unnamed.attachView
import unnamed.descriptionList
import unnamed.loadColorStateList
import unnamed.resolveIntAttribute
import unnamed.selectableItemBackground

@SuppressLint("ViewConstructor")
internal class TabSelectorItemView(context: Context) :
    ConstraintLayout(context) {

    private val textView: AppCompatTextView

    init {
        textView = AppCompatTextView(context, null, R.attr.synopsis_tabSelectorItemStyle).apply {
            attachView(this, this@TabSelectorItemView)
            setTextColor(
                loadColorStateList(
                    resolveIntAttribute(R.attr.foregroundPrimary, context),
                    resolveIntAttribute(R.attr.foregroundSecondary, context),
                ),
            )
            gravity = Gravity.CENTER
        }

        val view = View(context).apply {
            // The indicator's layout params are cast to ConstraintLayout.LayoutParams below, so
            // attachView must leave params of that type on it.
            attachView(this, this@TabSelectorItemView)
        }

        context.theme.obtainStyledAttributes(null, R.styleable.TabSelectorItemView, R.attr.synopsis_tabSelectorItemStyle, 0).apply {
            // A width of 0, with both start and end tied to the parent, uses ConstraintLayout's
            // match-constraints rule, so the bar spans the full tab width.
            val widthPixels = 0
            // Dimensions come back in pixels and toInt truncates, so 2.7px becomes a 2px bar. The
            // 1F default gives a 1px bar when the attribute is unset.
            val heightPixels = getDimension(R.styleable.TabSelectorItemView_indicatorHeight, 1F).toInt()
            view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = widthPixels
                height = heightPixels
            }

            view.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The fill is a colour list built from the themed indicator colour and the theme's
                // transparent colour, so it follows the view's state, which the parent's
                // setSelected passes down to its children.
                setColor(loadColorStateList(getColor(R.styleable.TabSelectorItemView_indicatorColor, Color.RED), resolveIntAttribute(R.attr.transparent, context)))
            }

            val flexboxLayoutParams = FlexboxLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getDimension(R.styleable.TabSelectorItemView_tabHeight, 1F).toInt(),
            )
            // fullStretch defaults to true. A flexGrow of 1 lets tabs share the leftover row
            // width; otherwise each tab keeps its wrapped width.
            if (getBoolean(R.styleable.TabSelectorItemView_fullStretch, true)) {
                flexboxLayoutParams.flexGrow = 1.0F
            }

            layoutParams = flexboxLayoutParams

            recycle()
        }

        // Constraints are set after both children are attached, because clone copies the current
        // children and connect needs their ids.
        val constraintSet = ConstraintSet()
        constraintSet.apply {
            clone(this@TabSelectorItemView)
            connect(textView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            connect(textView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)

            connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            // The indicator has no top constraint, so it sits on the bottom edge at its fixed
            // height.
            connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        }
        constraintSet.applyTo(this)

        background = context.selectableItemBackground()
    }

    fun setDataModel(dataModel: TabSelectorItemDataModel) {
        textView.apply {
            text = null
            // This marks the whole tab as selected, not only the label, so ViewGroup passes the
            // state to both children and the label colour and indicator change together.
            this@TabSelectorItemView.isSelected = dataModel.selected
            // Entries are joined with joinToString's default comma-and-space separator.
            contentDescription = dataModel.descriptionList.joinToString()
        }
    }
}
