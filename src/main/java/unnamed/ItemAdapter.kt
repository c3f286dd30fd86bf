package unnamed

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's list adapter over a list of items: subclasses pick a view type and a holder per item,
 * each BaseViewHolder binds its item, and a clicked item goes to clickCallback (subclasses pass
 * each holder to attachViewHolder).
 */
abstract class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any> = emptyList()

    /** Gets the clicked item; its type is the type of the items the subclass shows. */
    var clickCallback: EventCallback<*>? = null

    /** Replaces the items and redraws the whole list. */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any = items[position]

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BaseViewHolder)?.bind(getItem(position) as ObservableItem)
    }

    /**
     * A click on the holder's view passes the item it shows to clickCallback; the view is selected
     * while it has the focus (cards take their focused colours and scale from setSelected).
     */
    fun attachViewHolder(holder: RecyclerView.ViewHolder) {
        holder.itemView.setOnFocusChangeListener { view, hasFocus -> view.isSelected = hasFocus }
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                @Suppress("UNCHECKED_CAST")
                (clickCallback as EventCallback<Any>?)?.accept(items[position])
            }
        }
    }
}
