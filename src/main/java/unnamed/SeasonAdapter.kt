/*
 * A ListAdapter of season tabs: DiffUtil treats tabs with the same season as one item and rebinds
 * them only when their model differs, and each click reports the tab's current position.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.synopsis.ui.rows.season.selector.item.SeasonSelectorItemDataModel
import dk.torletro.synopsis.ui.rows.season.selector.item.SeasonSelectorItemView

/**
 * The season tabs of the TV season selector; clicking a tab hands its position to [onSelect].
 */
class SeasonAdapter(private val onSelect: (Int) -> Unit) :
    ListAdapter<SeasonSelectorItemDataModel, SeasonAdapter.SeasonHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonHolder =
        // The grid gives the tab its own (wrap-content) layout params.
        SeasonHolder(SeasonSelectorItemView(parent.context))

    override fun onBindViewHolder(holder: SeasonHolder, position: Int) {
        val item = getItem(position)
        (holder.itemView as SeasonSelectorItemView).apply {
            text = item.text
            contentDescription = item.contentDescription
            // bindingAdapterPosition is read at click time, so a tab moved by a later diff reports
            // where it is now; it is -1 if the holder was removed in between.
            setOnClickListener { onSelect(holder.bindingAdapterPosition) }
        }
    }

    class SeasonHolder internal constructor(view: SeasonSelectorItemView) : RecyclerView.ViewHolder(view)

    private object Diff : DiffUtil.ItemCallback<SeasonSelectorItemDataModel>() {
        /**
         * Matching on season alone lets a changed label update the existing tab in place instead
         * of removing and re-adding it.
         */
        override fun areItemsTheSame(oldItem: SeasonSelectorItemDataModel, newItem: SeasonSelectorItemDataModel) = oldItem.season == newItem.season
        override fun areContentsTheSame(oldItem: SeasonSelectorItemDataModel, newItem: SeasonSelectorItemDataModel) = oldItem == newItem
    }
}
