/*
 * Chooses a Leanback card presenter for each row item. It checks special item types first, then
 * the isCompact flag, then the row's output type, and last the kind of Content the item holds. A
 * fixed array of presenters is built once and shared, and most branches reuse an entry from it,
 * while some compact cases build a new presenter on each call. Setting the callback forwards long
 * presses to the watch next presenter in that array.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import android.view.View
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.model.EmptyRecordingContentItem
import dk.torletro.ott.leanback.core.model.ShowMoreContentItem
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats

class ContentPresenterSelector(
    context: FragmentActivity,
    private val outputType: OutputType,
    private val compactLayout: Boolean,
    private val isCompact: Boolean,
    canChangeSubHeaderVisibility: Boolean,
    private val isSeriesView: Boolean,
    cardSize: CardSize,
) : PresenterSelector() {

    private val context: Context = context

    /**
     * Only MOVIES rows get the detailed card layout, and every other output type gets compact;
     * this style is passed to the movie, button and compact presenters.
     */
    private val contentViewStyle = when (outputType) {
        OutputType.MOVIES -> CardViewFormats.CardViewFormat.Detailed
        else -> CardViewFormats.CardViewFormat.Compact
    }

    /**
     * Each presenter class appears once, so the type lookup in findPresenter picks a single entry;
     * getPresenters returns this same array.
     */
    private val presenters: Array<Presenter> = arrayOf(
        MovieCardFactory(context, canChangeSubHeaderVisibility, contentViewStyle),
        ButtonCardPresenter(context, contentViewStyle, cardSize),
        PageLinkCardPresenter(context),
        TvShowCardPresenter(context, canChangeSubHeaderVisibility, cardSize),
        ProgramCardPresenter(context, canChangeSubHeaderVisibility, cardSize),
        ChannelPackageCardPresenter(context, canChangeSubHeaderVisibility, cardSize),
        LiveTvChannelCardPresenter(context, canChangeSubHeaderVisibility, cardSize),
        TvRecordingCardPresenter(context, canChangeSubHeaderVisibility, cardSize),
        CompactCardPresenter(context, contentViewStyle),
        WatchNextCardPresenter(context, canChangeSubHeaderVisibility, cardSize),
    )

    /**
     * Linear scan that returns the first entry that is an instance of T, so a subclass instance
     * would also match; throws when nothing matches.
     */
    private inline fun <reified T : Presenter> findPresenter(): T =
        presenters.firstOrNull { it is T } as? T
            ?: throw IllegalArgumentException("Presenter of type ${T::class.java} not found!")

    override fun getPresenter(item: Any): Presenter = when {
        item is ShowMoreContentItem -> {
            // In compact mode a new Small button presenter is built per call instead of the shared
            // one, which uses the constructor's card size.
            if (isCompact) {
                ButtonCardPresenter(context, contentViewStyle, CardSize.Small)
            } else {
                findPresenter<ButtonCardPresenter>()
            }
        }

        item is EmptyRecordingContentItem -> findPresenter<ButtonCardPresenter>()

        isCompact -> when {
            item is Content<*> && item.isMovieInfo() -> {
                // Episodes, and any movie info shown in a series view, get the compact format,
                // while standalone movies get detailed.
                if (isSeriesView || item.asMovieInfo().isEpisode) {
                    CompactCardPresenter(context, CardViewFormats.CardViewFormat.Compact)
                } else {
                    CompactCardPresenter(context, CardViewFormats.CardViewFormat.Detailed)
                }
            }

            else -> findPresenter<CompactCardPresenter>()
        }

        else -> when (outputType) {
            OutputType.PAGE_LINKS -> findPresenter<PageLinkCardPresenter>()
            OutputType.SERIES,
            OutputType.SERIES_EPISODE,
            -> findPresenter<TvShowCardPresenter>()

            OutputType.MOVIES -> findPresenter<MovieCardFactory>()
            OutputType.EPG_PROGRAMS,
            OutputType.EPG_PROGRAM_SERIES,
            -> findPresenter<ProgramCardPresenter>()

            OutputType.NPVR_RECORDING -> findPresenter<TvRecordingCardPresenter>()

            else -> when {
                // Output types without their own presenter fall back to checking the item from top
                // to bottom, so an item that matches several kinds takes the first, e.g. a watch
                // next item is checked before tv show or movie.
                item is Content<*> && item.isWatchNextItem() -> findPresenter<WatchNextCardPresenter>()
                item is Content<*> && item.isTvShow() -> findPresenter<TvShowCardPresenter>()
                item is Content<*> && item.isMovieInfo() -> {
                    if (item.asMovieInfo().isEpisode) {
                        findPresenter<TvShowCardPresenter>()
                    } else {
                        findPresenter<MovieCardFactory>()
                    }
                }
                item is Content<*> && item.isProgram() || item is Content<*> && item.isProgramSerie() -> findPresenter<ProgramCardPresenter>()
                // This uses compactLayout, which is a separate flag from the isCompact flag
                // checked earlier.
                item is Content<*> && item.isChannelPackage() -> if (compactLayout) findPresenter<LiveTvChannelCardPresenter>() else findPresenter<ChannelPackageCardPresenter>()
                item is Content<*> && item.isRecording() -> findPresenter<TvRecordingCardPresenter>()
                item is Content<*> && item.isButton() -> findPresenter<ButtonCardPresenter>()
                item is Content<*> && item.isChannel() -> findPresenter<ButtonCardPresenter>()
                else -> throw IllegalArgumentException("Unsupported content: $item")
            }
        }
    }


    override fun getPresenters(): Array<Presenter> = presenters

    /** A long press on a watch next card. */
    fun interface Callback {
        fun onLongClick(item: WatchNextItem, view: View)
    }

    /**
     * Setting this also pushes a bound onLongClick reference into the shared watch next presenter,
     * and null clears it there.
     */
    var callback: Callback? = null
        set(value) {
            field = value
            findPresenter<WatchNextCardPresenter>().callback = value?.let { it::onLongClick }
        }
}
