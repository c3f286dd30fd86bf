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
     * Exposes the constructor's flow as MutableSharedFlow; this property is what the view holders receive.
     */
    val events: MutableSharedFlow<UIEvent> = events

    /**
     * The rows SynopsisMapper and SynopsisHeroReducer build (hero, spacer, details, related
     * contents, season explorer, episode text) and the loading row.
     * Each code here must have a matching case in onCreateViewHolder; unmatched items map to -1,
     * which onCreateViewHolder rejects by throwing.
     */
    @Suppress("LongMethod")
    override fun getItemViewType(position: Int) =
        when (getItem(position) as ObservableItem?) {
            is LoadMoreRowModel -> 1
            is EmptyRowItem -> 3
            is HeroRowModel -> 10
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
            else -> -1
        }


    @Suppress("LongMethod")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> LoadMoreRowHolder(parent.context, events)
            3 -> EmptyRowViewHolder(parent.context)
            10 -> HeroViewHolder(parent.context, events)
            20 -> SmartTvDetailsHolder(parent.context, events)
            21 -> InfoTableViewHolder(parent.context, events)
            22 -> CastListViewHolder(parent.context)
            23 -> TextDescriptionViewHolder(parent.context)
            30 -> ItemViewHolder(parent.context, viewFactory, events)
            31 -> ItemViewHolder(parent.context, viewFactory, events)
            40 -> SeasonExplorerRow(parent.context, viewFactory, events)
            else -> error("Unsupported viewType=$viewType !")
        }
    }
}
