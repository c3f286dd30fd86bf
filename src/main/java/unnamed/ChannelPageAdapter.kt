package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.torletro.ott.leanback.channels.page.model.ChannelPageItem
import dk.torletro.ott.leanback.core.model.Content

/**
 * The channels page grid. items takes the loaded rows in page order; each RowCollection becomes its
 * items as ChannelPageItems numbered from 0 within the row, other entries (headers) stay as they
 * are. pageData holds the flat list the grid shows.
 */
class ChannelPageAdapter(
    private val delegatesManager: DelegatesManager,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val pageData = ChannelPageData()

    var items: List<Any> = emptyList()
        set(value) {
            field = value
            pageData.items = value.flatMap { row ->
                if (row is RowCollection) {
                    row.rowItems.mapIndexed { index, item -> ChannelPageItem(index, Content(item)) }
                } else {
                    listOf(row)
                }
            }
        }

    fun addDelegate(delegate: ItemDelegate) {
        delegatesManager.addDelegate(delegate)
    }

    override fun getItemViewType(position: Int): Int =
        delegatesManager.getItemViewType(pageData.items[position], pageData.items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesManager.createViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.bindViewHolder(pageData.items[position], holder, emptyList())
    }

    override fun getItemCount(): Int = pageData.items.size
}

class ChannelPageData {
    var items: List<Any> = emptyList()
}
