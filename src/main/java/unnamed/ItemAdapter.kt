package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * The app's list adapter: holds ObservableItems, has each BaseViewHolder bind its item, and hands a
 * clicked item to clickCallback. Subclasses create the holders and pass each to attachViewHolder.
 */
abstract class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<ObservableItem>()

    /** Gets the clicked item; its type is the type of the items the subclass shows. */
    var clickCallback: EventCallback<*>? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(items[position])
    }

    /** Replaces every item. */
    fun setItems(newItems: List<ObservableItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** A click on the holder's view passes the item it shows to clickCallback. */
    fun attachViewHolder(holder: RecyclerView.ViewHolder) {
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                @Suppress("UNCHECKED_CAST")
                (clickCallback as EventCallback<ObservableItem>?)?.accept(items[position])
            }
        }
    }
}
