/*
 * Shows a titled section of cast entries as rows that wrap rather than scroll. The constructor
 * adds a title view and a RecyclerView fed by one adapter, reads spacing from the
 * synopsis_castListStyle theme attribute, attaches a divider decoration and then pins the list
 * below the title with a ConstraintSet. After construction, setDataModel pushes a section's title
 * and items into those two children.
 */
package dk.torletro.synopsis.ui.rows.cast

import dk.soltanex.epg.api.torletro.R
import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.use
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import dk.torletro.synopsis.ui.rows.section.SectionTitleView
import unnamed.ItemViewAdapter
import unnamed.PersonSection
import unnamed.addTo
import unnamed.createDividerDrawable
import unnamed.setPercentageDimensions

@SuppressLint("ViewConstructor")
class CastListView(context: Context) : ConstraintLayout(context, null, R.attr.synopsis_castListStyle) {

    /**
     * Created once; setDataModel hands it new items instead of building a new adapter.
     */
    private val adapter = ItemViewAdapter()
    private val titleView: SectionTitleView

    init {
        val recyclerView = RecyclerView(context).also {
            it.addTo(this)
            it.setPercentageDimensions(isWidth = false)
            // Keeps the list against the start edge when it is narrower than the space between its
            // start and end constraints.
            it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                horizontalBias = 0F
            }
            // Scrolling is refused on both axes, so the flexbox wraps entries onto new rows and
            // the list grows instead of scrolling.
            it.layoutManager = object : FlexboxLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean = false
                override fun canScrollVertically(): Boolean = false
            }.apply {
                flexDirection = FlexDirection.ROW
                // Relayouts only when the value changes
                justifyContent = JustifyContent.FLEX_START
            }

            it.adapter = adapter
        }
        titleView = SectionTitleView(context).also { it.addTo(this) }

        // With no attribute set, values come from the synopsis_castListStyle style, any missing
        // one falls back to 0, and use recycles the array afterwards.
        context.obtainStyledAttributes(null, R.styleable.CastListView, R.attr.synopsis_castListStyle, 0).use {
            val titleMarginTop = it.getDimension(R.styleable.CastListView_castTitleMarginTop, 0F)
            val recyclerMarginTop = it.getDimension(R.styleable.CastListView_castListMarginTop, 0F)
            val dividerSize = it.getDimension(R.styleable.CastListView_castDividerSize, 0F)
            val dividerInset = it.getDimension(R.styleable.CastListView_castDividerInset, 0F)

            // BOTH draws the divider between entries in a row and between rows; sizes are
            // truncated to whole pixels, so 12.7px becomes 12.
            FlexboxItemDecoration(context).apply {
                setDrawable(createDividerDrawable(
                    dividerSize.toInt(),
                    dividerInset.toInt()
                ))
                setOrientation(FlexboxItemDecoration.BOTH)
            }.let(recyclerView::addItemDecoration)

            // clone copies the params of children already added, so it must run after both addTo
            // calls; the connections only take effect at applyTo.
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
     * Can be called again for another section; title and items are replaced together.
     */
    fun setDataModel(dataModel: PersonSection) {
        titleView.text = dataModel.title
        adapter.setItems(dataModel.items)
    }

}
