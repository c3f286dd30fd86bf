package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.content.tile.ContentTileView
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The size of a content tile: the card height, its width-to-height ratio ("16:9") and the scale of
 * the selected tile.
 */
class RelatedLayoutSpec(val selectedScale: Float, val height: Int, val dimensionRatio: String) {
    /** The card width that the ratio gives for the height, e.g. 180 px at "16:9" gives 320 px. */
    val width: Int
        get() {
            val parts = dimensionRatio.split(":").mapNotNull { it.trim().toFloatOrNull() }
            return if (parts.size == 2 && parts[1] > 0f) (height * parts[0] / parts[1]).toInt() else height
        }
}

/** The tile size under the name the content tile uses. */
typealias CardSpec = RelatedLayoutSpec

/**
 * A row of content tiles in the platform's horizontal grid; clicking a tile sends its action to
 * the synopsis screen.
 */
class RelatedContentsPresenter(
    context: Context,
    spec: RelatedLayoutSpec,
    recyclerViewFactory: PlatformProvider,
    eventFlow: MutableSharedFlow<UIEvent>
) {
    /** The horizontal grid the platform builds (GridViewController on TV). */
    val carousel: GridViewController = recyclerViewFactory.createPlaybackListener(context) as GridViewController

    val recyclerView: RecyclerView
        get() = carousel.gridView

    val adapter: ItemAdapter = TilesAdapter(spec, eventFlow)

    init {
        carousel.gridView.adapter = adapter
        carousel.gridView.clipChildren = false
        carousel.gridView.clipToPadding = false
    }

    private class TilesAdapter(private val spec: RelatedLayoutSpec, private val eventFlow: MutableSharedFlow<UIEvent>) : ItemAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            TileHolder(ContentTileView(parent.context, spec).apply {
                // Plain params: the grid turns them into its own.
                layoutParams = ViewGroup.LayoutParams(spec.width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }, eventFlow)
    }

    private class TileHolder(private val tile: ContentTileView, private val eventFlow: MutableSharedFlow<UIEvent>) : BaseViewHolder(tile) {
        override fun bind(dataModel: ObservableItem) {
            val item = dataModel as ContentTileDataModel
            tile.setDataModel(item)
            tile.setOnClickListener { eventFlow.tryEmit(UIEvent.ItemClicked(item.action)) }
        }
    }
}

/**
 * Marks the tile under the selection as selected while the row has the focus (the tile grows to
 * its selected scale); the other tiles are unselected.
 */
class CarouselCallback(
    private val hasFocus: () -> Boolean,
    private val presenter: RelatedContentsPresenter
) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        val focused = hasFocus()
        for (i in 0 until presenter.recyclerView.childCount) {
            val view: View = presenter.recyclerView.getChildAt(i)
            view.isSelected = focused && view == child?.itemView
        }
    }
}
