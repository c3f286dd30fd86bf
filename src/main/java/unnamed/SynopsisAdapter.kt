package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.core.platform.PlatformType
import kotlinx.coroutines.flow.MutableSharedFlow

class SynopsisAdapter(
    val viewFactory: PlatformProvider,
    events: MutableSharedFlow<UIEvent>,
) : ItemAdapter() {

    /**
     * Exposes the constructor's flow as EventFlow; this property is what the view holders receive.
     */
    val events: EventFlow<UIEvent> = events

    /**
     * Each code here must have a matching case in onCreateViewHolder; unmatched items map to -1,
     * which onCreateViewHolder rejects by throwing.
     */
    @Suppress("LongMethod")
    override fun getItemViewType(position: Int) =
        when (getItem(position) as ObservableItem?) {
            is FullHeightRowModel -> 0
            is LoadMoreRowModel -> 1
            is ParentHeightRowModel -> 2
            is EmptyRowItem -> 3
            is HeroRowModel -> 10
            is MeasuredRowModel -> 11
            is DetailsDataModel -> 20
            is InfoTableDataModel -> 21
            is PersonSection -> 22
            is EpisodeTitleItem -> 23
            is RelatedContentsRowDataModel -> when (viewFactory.platformType) {
                // The platform decides which holder is built, so each platform needs its own view
                // type code for the same model.
                PlatformType.SMART_TV -> 30
                PlatformType.MOBILE -> 31
            }
            is SeasonExplorerRowModel -> 40
            is InteractiveRowModel -> 41
            is ClickableRowModel -> 50
            is SelectableRowModel -> 60
            is StaticRowModel -> 70
            is ButtonRowModel -> 80
            else -> -1
        }


    @Suppress("LongMethod")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Uses the parent's last measured height, which is zero if the parent has not been
            // measured yet.
            0 -> FullHeightRowViewHolder(parent.context, parent.measuredHeight)
            1 -> LoadMoreRowHolder(parent.context, events)
            2 -> ParentHeightRowViewHolder(parent.context, parent.measuredHeight, events)
            3 -> EmptyRowViewHolder(parent.context)
            10 -> HeroViewHolder(parent.context, events)
            11 -> MeasuredRowViewHolder(parent.context, parent.measuredHeight, events)
            20 -> SmartTvDetailsHolder(parent.context, events)
            21 -> InfoTableViewHolder(parent.context, events)
            22 -> CastListViewHolder(parent.context)
            23 -> TextDescriptionViewHolder(parent.context)
            30 -> SmartTvRelatedContentsViewHolder(parent.context, viewFactory, events)
            31 -> ItemViewHolder(parent.context, viewFactory, events)
            40 -> SeasonExplorerRow(parent.context, viewFactory, events)
            41 -> InteractiveRowViewHolder(parent.context, events)
            50 -> ClickableRowViewHolder(parent.context, events)
            60 -> SelectableRowViewHolder(parent.context, events)
            70 -> StaticRowViewHolder(parent.context)
            80 -> ButtonRowViewHolder(parent.context, events)
            else -> error("Unsupported viewType=$viewType !")
        }
    }
}
