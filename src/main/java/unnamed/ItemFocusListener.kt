package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Selects the holder's row (and so its children) while it has focus, so the tint colours follow focus. */
class ItemFocusListener(private val holder: RecyclerView.ViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        holder.itemView.isSelected = hasFocus
    }
}
