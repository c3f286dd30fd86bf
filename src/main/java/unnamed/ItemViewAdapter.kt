/*
 * RecyclerView adapter that only creates holders for CardItem entries.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ItemViewAdapter : ItemAdapter() {

    companion object {
        private const val CARD_ITEM = 0
    }

    /**
     * Every other item gets type -1, which onCreateViewHolder rejects with IllegalStateException.
     */
    override fun getItemViewType(i: Int) =
        if (getItem(i) is CardItem) CARD_ITEM else -1

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder = when (i) {
        CARD_ITEM -> ItemViewHolder(parent.context)
        else -> throw IllegalStateException("Unsupported viewType=$i !")
    }
}
