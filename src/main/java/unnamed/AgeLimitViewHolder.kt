/*
 * Synopsis info row holder built around a new AgeInfoItemView that fills the row's width, handing
 * each bound AgeLimitRow to that view.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import dk.torletro.synopsis.ui.rows.info.item.age.AgeInfoItemView

/** The age limit row of the synopsis info table (ContentAdapter). */
class AgeLimitViewHolder(context: Context) : BaseViewHolder(AgeInfoItemView(context)) {

    private val ageInfoView: AgeInfoItemView = itemView as AgeInfoItemView

    init {
        ageInfoView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(dataModel: ObservableItem) {
        // Binding anything but an AgeLimitRow throws ClassCastException.
        ageInfoView.setDataModel(dataModel as AgeLimitRow)
    }
}
