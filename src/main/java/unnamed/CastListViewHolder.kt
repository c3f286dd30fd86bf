/*
 * Wraps a CastListView as a list row holder. On creation it sizes the view from a theme width
 * threshold and pads it by the theme grid margin. On bind it hands the row's PersonSection to the
 * view.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.cast.CastListView

class CastListViewHolder(context: Context) : BaseViewHolder(CastListView(context)) {

    val castList = itemView as CastListView

    init {
        // The threshold is a fraction of screen width. For example, 0.8 on a 1920-pixel-wide
        // display gives a fixed width of 1536 pixels; a value of 1.0 or more makes the list fill
        // its parent.
        val threshold = resolveTypedValue(R.attr.requiredScreenWidthPercentageThreshold, context).float
        castList.layoutParams =
            if (threshold < 1.0f) {
                FrameLayout.LayoutParams(
                    (displayBounds().width() * threshold).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        val gridMargin = resolveDimensionPx(R.attr.gridMargin, context)
        castList.setPadding(gridMargin, 0, gridMargin, 0)
    }

    override fun bind(dataModel: ObservableItem) {
        // The cast means only PersonSection items may reach this holder; any other type throws
        // ClassCastException.
        castList.setDataModel(dataModel as PersonSection)
        castList.contentDescription = "CastList"
    }
}
