package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import dk.torletro.synopsis.ui.rows.hero.description.chipsbox.age.AgeChipsView
import dk.torletro.synopsis.ui.rows.hero.description.chipsbox.live.LiveChipsView
import dk.torletro.synopsis.ui.rows.hero.description.chipsbox.text.TextChipsView
import dk.soltanex.epg.api.torletro.R

/** The chips of the hero header under the name the chips box uses. */
typealias ChipItemDataModel = ContentChip

/**
 * The hero header's chips: the supporting text, the age rating, the live and recording badges and
 * the IMDb score, each in its chip view.
 */
class ChipsAdapter : ItemAdapter() {

    fun submitItems(items: List<ChipItemDataModel>) = setItems(items)

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TextItem -> TEXT
        is AgeRatingItem -> AGE
        is LiveBadge, is LiveChipsRow -> LIVE
        is ImdbItem -> IMDB
        else -> -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TEXT -> TextChipHolder(TextChipsView(parent.context))
        AGE -> TextChipHolder(AgeChipsView(parent.context))
        LIVE -> TextChipHolder(LiveChipsView(parent.context, R.attr.synopsis_liveChipsStyle))
        IMDB -> ImdbChipsHolder(parent.context)
        else -> error("Unsupported viewType=$viewType !")
    }

    /** A chip that shows one line of text. */
    private class TextChipHolder(private val chip: androidx.appcompat.widget.AppCompatTextView) : BaseViewHolder(chip) {
        init {
            chip.layoutParams = FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        override fun bind(dataModel: ObservableItem) {
            // The live and recording badges take their text and icon from their chip style.
            when (dataModel) {
                is TextItem -> chip.text = dataModel.text
                is AgeRatingItem -> chip.text = dataModel.text
                else -> Unit
            }
            chip.contentDescription = dataModel.javaClass.simpleName
        }
    }

    private companion object {
        const val TEXT = 0
        const val AGE = 1
        const val LIVE = 2
        const val IMDB = 3
    }
}
