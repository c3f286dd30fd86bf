package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder of ItemAdapter: shows the item it is bound to.
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(dataModel: ObservableItem)
}
