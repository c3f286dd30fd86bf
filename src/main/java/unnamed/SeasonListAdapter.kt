/*
 * Lists seasons for the selector dialog with the same season-keyed diffing as the tab adapter.
 * Both click targets are optional and set after construction. SeasonListListener turns a clicked
 * item into an ItemClicked event carrying its action.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.dialog.season.item.MobileSeasonSelectorItemView
import dk.torletro.synopsis.ui.rows.season.selector.item.SeasonSelectorItemDataModel

/**
 * The seasons of the season selector dialog, one a line. A click hands the item to [listener] and
 * its position to [callback].
 */
class SeasonListAdapter : ListAdapter<SeasonSelectorItemDataModel, SeasonListAdapter.SeasonHolder>(Diff) {

    /**
     * While null, clicks skip the item handoff; the position callback still runs.
     */
    var listener: EventCallback<SeasonSelectorItemDataModel>? = null

    var callback: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonHolder =
        SeasonHolder(MobileSeasonSelectorItemView(parent.context).apply {
            // The view gets explicit wrap-content params because it is created without inflating
            // from the parent.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: SeasonHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.apply {
            (this as MobileSeasonSelectorItemView).text = item.text
            contentDescription = item.contentDescription
            setOnClickListener {
                // The callback runs first with the live position, then the listener gets the item
                // captured when the row was bound.
                callback?.invoke(holder.bindingAdapterPosition)
                listener?.accept(item)
            }
        }
    }

    class SeasonHolder internal constructor(view: MobileSeasonSelectorItemView) : RecyclerView.ViewHolder(view)

    private object Diff : DiffUtil.ItemCallback<SeasonSelectorItemDataModel>() {
        override fun areItemsTheSame(oldItem: SeasonSelectorItemDataModel, newItem: SeasonSelectorItemDataModel) = oldItem.season == newItem.season
        override fun areContentsTheSame(oldItem: SeasonSelectorItemDataModel, newItem: SeasonSelectorItemDataModel) = oldItem == newItem
    }
}

/** Sends the chosen season's action on the selector's events as an item click. */
internal class SeasonListListener(private val view: SeasonSelectorView) : EventCallback<SeasonSelectorItemDataModel> {
    override fun accept(t: SeasonSelectorItemDataModel) {
        // tryEmit never suspends; if the flow cannot take the event right away, it is dropped and
        // the false result is ignored.
        view.selectionEvents.tryEmit(UIEvent.ItemClicked(t.action))
    }
}
