package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
<<<<<<< HEAD
 * A holder of ItemAdapter: shows the item it is bound to.
=======
 * The view holder of the app's item adapters (ItemAdapter): it binds one item to its view.
>>>>>>> r-details2
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(dataModel: ObservableItem)
}
