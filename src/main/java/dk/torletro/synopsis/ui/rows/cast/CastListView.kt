package dk.torletro.synopsis.ui.rows.cast

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.use
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import dk.torletro.synopsis.ui.rows.section.SectionTitleView
import unnamed.FlexboxDividerDecoration
import unnamed.ItemViewAdapter
import unnamed.PersonSection
import unnamed.StyleableAttrs
import unnamed.addTo
import unnamed.createDividerDrawable
import unnamed.setPercentageDimensions

/**
 * Only a Context constructor is declared, so this view is built in code rather than inflated from
 * XML layouts.
 */
@SuppressLint("ViewConstructor")
class CastListView(context: Context) : ConstraintLayout(context, null, 2130968841) {

    /**
     * Declared before the init block, so the adapter already exists when it is attached to the
     * recycler below.
     */
    private val adapter = ItemViewAdapter()
    private val titleView: SectionTitleView

    init {
        val recyclerView = RecyclerView(context).also {
            it.addTo(this)
            it.setPercentageDimensions(isWidth = false)
            it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                D = 0F
            }
            it.layoutManager = object : FlexboxLayoutManager(context) {
                override fun p(): Boolean = false
                override fun q(): Boolean = false
            }.apply {
                r1(0)
                // Reset to the default value and relayout only when it changed
                if (r != 0) {
                    r = 0
                    L0()
                }
            }

            it.adapter = adapter
        }
        titleView = SectionTitleView(context).also { it.addTo(this) }

        // Reads from the same default style as the constructor. Any missing attribute falls back
        // to 0, which gives no top margins and a zero-sized, uninset divider. use() recycles the
        // array afterwards.
        context.obtainStyledAttributes(null, StyleableAttrs.CastListView, 2130968841, 0).use {
            val titleMarginTop = it.getDimension(2, 0F)
            val recyclerMarginTop = it.getDimension(1, 0F)
            val dividerSize = it.getDimension(0, 0F)
            val dividerInset = it.getDimension(3, 0F)

            // Sizes are truncated to whole pixels, so a styled 1.5 px divider becomes 1 px.
            FlexboxDividerDecoration(context).apply {
                divider = createDividerDrawable(
                    dividerSize.toInt(),
                    dividerInset.toInt()
                )
                dividerMode = 3
            }.let(recyclerView::i)

            // clone() copies the constraints of the current children, so it must run after both
            // views have been added to this layout.
            ConstraintSet().apply {
                clone(this@CastListView)
                connect(
                    titleView.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    titleMarginTop.toInt()
                )
                connect(
                    titleView.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                // The recycler hangs off the title's bottom, so recyclerMarginTop is the gap
                // between the title and the list.
                connect(
                    recyclerView.id,
                    ConstraintSet.TOP,
                    titleView.id,
                    ConstraintSet.BOTTOM,
                    recyclerMarginTop.toInt()
                )
                connect(
                    recyclerView.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                connect(
                    recyclerView.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
                applyTo(this@CastListView)
            }
        }
    }

    /**
     * Replaces both the title and the whole item list on each call.
     */
    fun setDataModel(dataModel: PersonSection) {
        titleView.text = dataModel.title
        adapter.setItems(dataModel.items)
    }

}
