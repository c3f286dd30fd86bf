package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.ott.leanback.R

/**
 * The saved search queries of the search page. A click hands the query to itemClickCallback, a
 * long click to itemLongClickCallback. The fragment fills items and keeps shownCount.
 */
class SearchHistoryAdapter(
    private val itemClickCallback: (String) -> Unit,
    private val itemLongClickCallback: (String) -> Unit
) : RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {

    val items = mutableListOf<String>()
    var shownCount = 0

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_history_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val query = items[position]
        holder.textView.text = query
        holder.textView.setOnClickListener { itemClickCallback(query) }
        holder.textView.setOnLongClickListener {
            itemLongClickCallback(query)
            true
        }
    }

    override fun getItemCount(): Int = items.size
}
