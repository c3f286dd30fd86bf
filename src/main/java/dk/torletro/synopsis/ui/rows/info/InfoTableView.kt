/*
 * Shows info items as a fixed grid that does not scroll, with columns, divider and spacing taken
 * from the synopsis_rowTableStyle theme style. Construction reads those style values once and
 * builds a GridLayoutManager that refuses to scroll. It then adds a divider decoration, whose
 * emptyDivider flag is on unless isRootList is set, plus a spacing decoration when there are
 * several columns. setDataModel passes the model's items to the ContentAdapter that was built
 * around the shared event flow.
 */
package dk.torletro.synopsis.ui.rows.info

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.UIEvent

import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.ContentAdapter
import unnamed.DividerDecoration
import unnamed.InfoTableDataModel
import unnamed.SpacingDecoration
import unnamed.setScrollEnabled

@SuppressLint("ViewConstructor")
class InfoTableView @JvmOverloads constructor(
    context: Context,
    eventFlow: MutableSharedFlow<UIEvent>,
    isRootList: Boolean = false
) : RecyclerView(context, null, R.attr.synopsis_rowTableStyle) {

    /**
     * Created in init and also installed with setAdapter, so items set on it are the ones the list
     * shows.
     */
    @JvmField
    val adapter: ContentAdapter

    init {
        adapter = ContentAdapter(eventFlow)

        setScrollEnabled(this, false)
        setAdapter(adapter)

        // Assigned inside apply, whose block runs exactly once, so all four are set before the
        // layout manager and decorations read them.
        var dividerSize: Int

        var spanCount: Int
        var spacingSize: Int
        var dividerColor: Int


        context.theme.obtainStyledAttributes(
            null,
            R.styleable.infoTable,
            R.attr.synopsis_rowTableStyle,
            0
        )
        .apply {
            // Defaults apply when the style leaves an attribute out: a 10 px red divider, 1 column
            // and no spacing. toInt truncates, so 10.7 px becomes 10.
            dividerSize   = getDimension(R.styleable.infoTable_tableDividerSize, 10f).toInt()
            spanCount     = getInteger  (R.styleable.infoTable_tableSpanCount, 1)
            spacingSize   = getDimension(R.styleable.infoTable_tableSpacing, 0f).toInt()
            dividerColor  = getColor    (R.styleable.infoTable_tableDividerColor, Color.RED)

            recycle()
        }

        // Both directions report no scrolling, so the grid never scrolls by itself.
        layoutManager = object : GridLayoutManager(context, spanCount) {
            override fun canScrollHorizontally() = false
            override fun canScrollVertically() = false
        }

        addItemDecoration(
            DividerDecoration(
                layerDrawable = GradientDrawable().apply {
                    this.shape = GradientDrawable.RECTANGLE
                    this.setSize(dividerSize, dividerSize)
                    this.setColor(dividerColor)
                },
                emptyDivider    = !isRootList
            )
        )

        // spacing between columns is only needed with more than one column
        if (spanCount > 1) {
            addItemDecoration(
                SpacingDecoration(
                    spanCount = spanCount,
                    spacingSize = spacingSize
                )
            )
        }
    }

    fun setDataModel(dataModel: InfoTableDataModel) {
        adapter.setItems(dataModel.items)
    }
}
