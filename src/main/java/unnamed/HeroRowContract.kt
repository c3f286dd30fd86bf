package unnamed

import android.view.View
import dk.torletro.synopsis.ui.UIEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The synopsis screen's view (HeroRowView): its root view, the UI events of its rows and the rows
 * it shows.
 */
interface HeroRowContract {
    val events: MutableSharedFlow<UIEvent>
    val view: View

    fun bindDataModel(dataModel: HeroRowDataModel)
}

/** What the synopsis screen shows: the rows, and with loaded content its background image. */
sealed class HeroRowDataModel {
    abstract fun toItems(): List<Any>
}

/** Rows without a background image of their own (nothing yet, or the loading row). */
class RowsHeroRowDataModel(private val rows: List<Any>) : HeroRowDataModel() {
    override fun toItems(): List<Any> = rows
}

/** The rows of loaded content and the background image behind them. */
class ImageHeroRowDataModel(private val rows: List<Any>, val image: String?) : HeroRowDataModel() {
    override fun toItems(): List<Any> = rows
}

/**
 * The synopsis state as the view shows it: content rows with their backdrop, or while loading the
 * spinner row the synopsis adapter draws (LoadMoreRowModel).
 */
fun HeroViewState.asHeroRowState(): HeroRowDataModel = when (this) {
    is HeroViewState.Empty -> RowsHeroRowDataModel(emptyList())
    is HeroViewState.Loading -> RowsHeroRowDataModel(listOf(LoadMoreRowModel()))
    is HeroViewState.ContentViewState -> ImageHeroRowDataModel(content?.rows.orEmpty(), content?.backgroundImageUrl)
    is HeroViewState.Error -> RowsHeroRowDataModel(emptyList())
}
