package unnamed

import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.ott.leanback.browse.externalapps.grid.AppEditCardView
import java.util.Collections

/**
 * The apps grid: one AppEditCardView per app. A click goes to openItem (which on the card being
 * edited leaves edit mode), a long click to editItem (the app's actions); while a card is in edit
 * mode, left and right move it one place in items, the order the fragment saves.
 */
class AppsAdapter(
    private val context: Context,
    private val editItem: (AppItem) -> Unit,
    private val openItem: (AppItem) -> Unit,
) : RecyclerView.Adapter<AppsAdapter.CardHolder>() {

    val items = mutableListOf<AppItem>()

    fun setData(appItems: List<AppItem>) {
        items.clear()
        items.addAll(appItems)
        notifyDataSetChanged()
    }

    fun setEditMode(appItem: AppItem, editMode: Boolean) {
        appItem.isEditMode = editMode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(AppEditCardView(context))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val item = items[position]
        val card = holder.card
        card.appItem = item
        card.logoImage.setImageDrawable(item.banner)
        card.contentDescription = item.label
        card.setEditMode(item.isEditMode)
        // The fragment finds the edited card and its place through the item.
        item.cardView = card
        item.viewIndex = position
    }

    override fun getItemCount(): Int = items.size

    inner class CardHolder(val card: AppEditCardView) : RecyclerView.ViewHolder(card) {
        init {
            card.setOnFocusChangeListener { _, hasFocus -> card.setFocused(hasFocus) }
            card.setOnClickListener {
                card.appItem?.let(openItem)
            }
            card.setOnLongClickListener {
                card.appItem?.let { if (!it.isEditMode) editItem(it) }
                true
            }
            card.setOnKeyListener { _, keyCode, event ->
                val item = card.appItem
                if (item == null || !item.isEditMode || event.action != KeyEvent.ACTION_DOWN) {
                    return@setOnKeyListener false
                }
                val from = bindingAdapterPosition
                val to = when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> from - 1
                    KeyEvent.KEYCODE_DPAD_RIGHT -> from + 1
                    else -> return@setOnKeyListener false
                }
                if (from != RecyclerView.NO_POSITION && to in items.indices) {
                    Collections.swap(items, from, to)
                    items[from].viewIndex = from
                    item.viewIndex = to
                    notifyItemMoved(from, to)
                }
                true
            }
        }
    }
}
