/*
 * Builds its TextInfoItemView in code and passes each bound item on to it as an InfoRow.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import dk.torletro.synopsis.ui.rows.info.item.text.TextInfoItemView

/** A title and value row of the synopsis info table (ContentAdapter). */
class InfoViewHolder(context: Context) : BaseViewHolder(TextInfoItemView(context)) {

    private val textInfoView: TextInfoItemView = itemView as TextInfoItemView

    init {
        // A view made in code has no layout params, so it is given full width and its own height.
        textInfoView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(dataModel: ObservableItem) {
        // Any item that is not an InfoRow throws ClassCastException.
        textInfoView.setDataModel(dataModel as InfoRow)
    }
}
