package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The buttons of the hero's action bar. Each button is built with its model's style attribute
 * (layoutRes) and type; with showIconsOnly every button shows just its icon. The leading button
 * takes the focus and grows to the bar's width when selectedIndex is 0.
 */
class ActionButtonsAdapter(private val showIconsOnly: Boolean) : RecyclerView.Adapter<ActionButtonHolder>() {

    /** Gets the clicked button's model. */
    var listener: EventCallback<ActionButtonDataModel>? = null

    var items: List<ActionButtonDataModel> = emptyList()
        @android.annotation.SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedIndex: Int = 0

    override fun getItemCount(): Int = items.size

    /**
     * One view type per button style: the style (and its label) and type are fixed when the view is
     * built, so a button whose style changes (a toggled favourite) gets a new view.
     */
    override fun getItemViewType(position: Int): Int = items[position].layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionButtonHolder {
        val item = items.first { it.layoutRes == viewType }
        val type = if (showIconsOnly) ActionButtonType.ICON_ONLY else item.buttonType
        return ActionButtonHolder(parent.context, item.layoutRes, type, autoFocus = items.indexOf(item) == selectedIndex)
    }

    override fun onBindViewHolder(holder: ActionButtonHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener { listener?.accept(item) }
    }

    /** A button can take the focus only once it is in the window. */
    override fun onViewAttachedToWindow(holder: ActionButtonHolder) {
        holder.updateFocusParams()
    }
}

/** Sends a clicked button's action to the synopsis screen as an item click. */
class ButtonActionListener(private val eventFlow: MutableSharedFlow<UIEvent>) : EventCallback<ActionButtonDataModel> {
    override fun accept(t: ActionButtonDataModel) {
        eventFlow.tryEmit(UIEvent.ItemClicked(t.action))
    }
}
