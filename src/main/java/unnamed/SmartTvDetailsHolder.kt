/*
 * Wraps a SmartTvDetailsView in a recycler holder and forwards each details model to it.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.rows.details.SmartTvDetailsView
import kotlinx.coroutines.flow.MutableSharedFlow

/** The details row of the TV synopsis: description, info table, cast and directors. */
internal class SmartTvDetailsHolder(context: Context, eventFlow: MutableSharedFlow<UIEvent>) :
    BaseViewHolder(SmartTvDetailsView(context, eventFlow)) {

    private val detailsView = itemView as SmartTvDetailsView

    init {
        // Full width, height from content.
        detailsView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(dataModel: ObservableItem) {
        // The cast throws for any other model, so this holder must only receive details rows.
        detailsView.setDataModel(dataModel as DetailsDataModel)
        detailsView.contentDescription = "DetailsRow"
    }
}
