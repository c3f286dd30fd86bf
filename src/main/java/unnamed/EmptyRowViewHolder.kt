package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** The spacer row (EmptyRowItem): an empty view of the item's height across the grid. */
class EmptyRowViewHolder(context: Context) : BaseViewHolder(View(context)) {

    init {
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
    }

    override fun bind(dataModel: ObservableItem) {
        dataModel as EmptyRowItem
        itemView.layoutParams = itemView.layoutParams.apply { height = dataModel.heightPx }
        itemView.contentDescription = dataModel.contentDescription
    }
}
