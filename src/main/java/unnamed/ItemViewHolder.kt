package unnamed

import dk.torletro.synopsis.ui.UIEvent

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.synopsis.ui.rows.cast.item.CastItemView
import dk.torletro.synopsis.ui.rows.related.RelatedContentsView
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * View holder for either a cast item or a related contents row.
 *
 * @see [BaseViewHolder]
 */
class ItemViewHolder(itemView: View, move: Int = DEFAULT_VIEW_TYPE) : BaseViewHolder(itemView) {

    // Default view type
    companion object {
        /**
         * Type 0 marks cast items; bind treats any other value as a related contents row.
         */
        const val DEFAULT_VIEW_TYPE = 0
    }

    // View holder for a new cast item
    constructor(context: Context) : this(CastItemView(context))

    // View holder for a new related contents row
    constructor(
        context: Context,
        recyclerViewFactory: PlatformProvider,
        eventFlow: MutableSharedFlow<UIEvent>
    ) : this(context, recyclerViewFactory, eventFlow, RelatedContentsView(context, 0L, recyclerViewFactory, eventFlow))

    // View holder for a given related contents row
    constructor(
        context: Context,
        recyclerViewFactory: PlatformProvider,
        eventFlow: MutableSharedFlow<UIEvent>,
        view: RelatedContentsView
    ) : this(view, 1) {
        // Sets up the row's list once the view exists
        val configureList: (RecyclerView) -> Unit = { it.isNestedScrollingEnabled = false }
        // Turns off nested scrolling on the row's inner list, so it does not feed scrolling to its
        // parent.
        configureList(view.relatedPresenter.recyclerView)
    }

    // View holder for a given cast item
    constructor(context: Context, view: CastItemView) : this(view)

    /**
     * The viewType must match the itemView class, or the casts in bind throw ClassCastException.
     */
    public var viewType: Int = move // 0 for cast items, 1 for related contents rows

    /**
     * Binds the data model to the view.
     */
    override fun bind(dataModel: ObservableItem) {
        when (viewType) {
            DEFAULT_VIEW_TYPE -> {
                // For type 0 the data model must be a CardItem, otherwise this cast throws.
                val item = dataModel as CardItem
                (itemView as CastItemView).apply {
                    setText(item.name)
                    contentDescription = "CastItem"
                }
            }
            else -> {
                // Every non-zero type expects a RelatedContentsRowDataModel bound to a
                // RelatedContentsView.
                val item = dataModel as RelatedContentsRowDataModel
                (itemView as RelatedContentsView).apply {
                    setDataModel(item)
                }
            }
        }
    }
}
