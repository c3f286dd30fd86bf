/*
 * Wraps an InfoTableView in a list view holder, sizing it once at construction and pushing each
 * bound item's data model into it.
 */
package unnamed

import dk.torletro.synopsis.ui.UIEvent

import android.content.Context
import android.view.ViewGroup

import dk.torletro.synopsis.ui.rows.info.InfoTableView
import kotlinx.coroutines.flow.MutableSharedFlow

class InfoTableViewHolder(context: Context, eventFlow: MutableSharedFlow<UIEvent>) : BaseViewHolder(
    InfoTableView(context, eventFlow)
) {

    val infoTableView: InfoTableView = itemView as InfoTableView

    init {
        // A resolved value under 1.0 is taken as a fraction of screen width, e.g. 0.5 on a 1920 px
        // screen gives 960 px; any other value fills the parent.
        val widthPercentage = resolveTypedValue(2130969303, context).float
        infoTableView.layoutParams = if (widthPercentage < 1.0f) {
            ViewGroup.LayoutParams(
                (DimensionUtils.screenBounds().width() * widthPercentage).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bind(item: ObservableItem) {
        // The cast throws ClassCastException if the item is not an InfoTableDataModel.
        val infoTableDataModel = item as InfoTableDataModel
        infoTableView.setDataModel(infoTableDataModel)
        infoTableView.contentDescription = "InfoTable"
    }
}
