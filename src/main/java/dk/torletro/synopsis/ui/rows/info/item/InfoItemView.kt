/*
 * Base row for an info item: a ConstraintLayout holding a title text view pinned to the start edge
 * and centered vertically. The title is styled from the defStyle attribute that the subclass
 * passes in. Subclasses add their own child views and constraints in their own init blocks, which
 * run after this class's init, and call setDataModel here to fill the title.
 */
package dk.torletro.synopsis.ui.rows.info.item

import unnamed.attachView

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ui.utils.onLayoutParams

import unnamed.InfoItemDataModel

abstract class InfoItemView(context: Context, defStyle: Int)
    : ConstraintLayout(context, null, defStyle) {

    /**
     * Declared above init, so this view is attached and sized before the constraint set below
     * clones the layout.
     */
    val titleTextView: AppCompatTextView = AppCompatTextView(context).apply {
        attachView(this, this@InfoItemView)
        onLayoutParams<ConstraintLayout.LayoutParams> {
            this.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            this.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
    }

    init {

        context.theme.obtainStyledAttributes(
            null,
            R.styleable.infoItem,
            defStyle,
            0
        )
        .apply {
            // Index 0 is the first attribute of the infoItem styleable and gives the title's text
            // appearance.
            titleTextView.setTextAppearance(getResourceId(0, 0))

            recycle()
        }

        ConstraintSet().apply {
            this.clone(this@InfoItemView)
            this.connect(titleTextView.id, TOP, PARENT_ID, TOP, 0)
            this.connect(titleTextView.id, BOTTOM, PARENT_ID, BOTTOM, 0)
            this.connect(titleTextView.id, START, PARENT_ID, START, 0)
            this.applyTo(this@InfoItemView)
        }
    }

    fun setDataModel(dataModel: InfoItemDataModel) {
        // title
        titleTextView.run {
            this.text = dataModel.title
            this.contentDescription = dataModel.contentDescription
        }
    }
}
