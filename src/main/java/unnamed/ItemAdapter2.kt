/*
 * Shows a list of strings as tiles in a RecyclerView. Each holder inflates the tile layout, and
 * binding sets the title and sends clicks on the tile or its image to onClick with that string.
 * When the image gains focus, it scales up and reports the focused string to onFocusChange.
 * Callers fill the public items list themselves.
 */
package unnamed

import android.animation.AnimatorSet
import dk.torletro.ott.leanback.R
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class ItemAdapter2(
    val onFocusChange: (String) -> Unit,
    val onClick: (String) -> Unit
) : RecyclerView.Adapter<ItemAdapter2.ItemViewHolder>() {

    val items = ArrayList<String>()
    var selectedIndex = 0

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tile, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item
        // Click listeners are set again on every bind so they capture the string at the holder's
        // current position.
        holder.container.setOnClickListener { onClick(item) }
        holder.imageView.setOnClickListener { onClick(item) }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: AppCompatTextView = view.findViewById(R.id.title)
        val container: LinearLayoutCompat = view.findViewById(R.id.container)
        val imageView: AppCompatImageView = view.findViewById(R.id.image)

        init {
            // Set once per holder; the focused item is looked up from the holder's current position.
            imageView.setOnFocusChangeListener { v, hasFocus ->
                animateScale(v, if (hasFocus) 1.0f else 1.15f, if (hasFocus) 1.15f else 1.0f).start()
                // Only focus gain is reported, and it is skipped when the holder has no adapter
                // position, such as while it is being removed.
                if (hasFocus) {
                    val pos = adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onFocusChange(items[pos])
                }
            }
        }
    }

    /**
     * Builds, without starting, a 150 ms animator that scales X and Y together; the focus listener
     * passes 1.0 to 1.15 on focus gain and 1.15 to 1.0 on loss.
     */
    fun animateScale(view: View, fromScale: Float, toScale: Float): AnimatorSet {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale)
        return AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 150
        }
    }
}
