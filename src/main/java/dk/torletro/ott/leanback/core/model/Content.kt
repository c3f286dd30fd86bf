/*
 * Wraps any RowItem so that rows can mix item kinds behind a single type, forwarding every RowItem
 * property to the wrapped item. Identity depends only on the item's id. Each isX check pairs with
 * an asX cast or a nullable getter, so callers test the kind before unwrapping it. The load
 * function hands the wrapper to a data source chosen by its output type, and results come back
 * through callbacks.
 */
package dk.torletro.ott.leanback.core.model

import android.content.Context
import dk.soltanex.torletro.tv.domain.model.core.ContentType
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.soltanex.torletro.tv.domain.model.odp.Button
import dk.soltanex.torletro.tv.domain.model.odp.Channel
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchItem
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.PageLink
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.soltanex.torletro.tv.domain.model.odp.ProgramSerie
import dk.soltanex.torletro.tv.domain.model.odp.TvShow
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.ott.leanback.api.recordings.model.RecordingsGroup
import java.io.Serializable

class Content<T : RowItem>(private val item: T) : RowItem, Serializable {
    /**
     * The id is copied once when the wrapper is built, while the other properties are read from
     * the item on each access, so equals and hashCode stay fixed for the wrapper's lifetime.
     */
    override val id: String = item.id

    override val title: String
        get() = item.title

    override val summary: String
        get() = item.summary

    override val outputType: OutputType
        get() = item.outputType

    override val backgroundImageUrl: String
        get() = when (item.outputType.getContentType()) {
            ContentType.MOVIE,
            ContentType.TV_SERIES -> if (shouldBlurBackground) item.coverImageUrl else item.backgroundImageUrl

            else -> item.backgroundImageUrl
        }

    override val coverImageUrl: String
        get() = item.coverImageUrl

    override val badgeImageUrl: String
        get() = item.badgeImageUrl

    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String? {
        return item.getSubtitle(context, presenterArea)
    }

    override val shouldBlurBackground: Boolean
        get() = item.shouldBlurBackground

    override fun equals(other: Any?): Boolean {
        // Equality ignores the wrapped type, so a Content holding a Channel and one holding a
        // Program are equal whenever their ids match.
        return other != null && other is Content<*> && id == other.id
    }

    override fun hashCode(): Int {
        // The hash uses only the id, which keeps it consistent with equals.
        return id.hashCode()
    }

    override fun toString(): String {
        // The class object prints with a "class " prefix followed by the full name, then the
        // item's own toString.
        return "${Content::class.java} - item: $item"
    }

    // region type checks and getters

    fun isButton(): Boolean {
        return item is Button
    }

    fun isChannel(): Boolean {
        return item is Channel
    }

    fun isProgram(): Boolean {
        return item is Program
    }

    fun isTvShow(): Boolean {
        return item is TvShow
    }

    fun isMovieInfo(): Boolean {
        return item is MovieInfo
    }

    fun isEpisode(): Boolean {
        // The type check runs first so that the cast inside asMovieInfo cannot fail.
        return item is MovieInfo && asMovieInfo().isEpisode
    }

    fun isWatchNextItem(): Boolean {
        return item is WatchNextItem
    }

    fun isRecording(): Boolean {
        return item is Recording
    }

    fun isRecordingsGroup(): Boolean {
        return item is RecordingsGroup
    }

    fun isProgramSerie(): Boolean {
        return item is ProgramSerie
    }

    fun isChannelPackage(): Boolean {
        return item is ChannelPackage
    }

    fun isGlobalSearchItem(): Boolean {
        return item is GlobalSearchItem
    }

    fun isPageLink(): Boolean {
        return item is PageLink
    }


    fun getItem(): T {
        return item
    }

    fun getProgram(): Program? {
        // A channel package answers with its current program, a Program answers with itself, and
        // every other kind yields null.
        return when (item) {
            is ChannelPackage -> {
                item.now
            }
            is Program -> {
                item
            }
            else -> {
                null
            }
        }
    }
    // endregion

    // region converters

    fun asChannel(): Channel {
        // Each as function is an unchecked cast that throws ClassCastException for a different
        // item kind, so call the matching is check first.
        return item as Channel
    }

    fun asProgram(): Program {
        return item as Program
    }

    fun asTvShow(): TvShow {
        return item as TvShow
    }

    fun asMovieInfo(): MovieInfo {
        return item as MovieInfo
    }

    fun asWatchNextItem(): WatchNextItem {
        return item as WatchNextItem
    }

    fun asRecording(): Recording {
        return item as Recording
    }

    /**
     * Unlike movieInfo and tvShow below, this getter throws ClassCastException instead of
     * returning null when the item is another kind.
     */
    val recordingsGroup: RecordingsGroup
        get() = item as RecordingsGroup

    /** The wrapped movie, or null when the item is not one. */
    val movieInfo: MovieInfo?
        get() = item as? MovieInfo

    /** The wrapped TV show, or null when the item is not one. */
    val tvShow: TvShow?
        get() = item as? TvShow

    /** The program, or a channel package's current program (see getProgram). */
    val programOrChannelPackageProgram: Program?
        get() = getProgram()

    fun asProgramSerie(): ProgramSerie {
        return item as ProgramSerie
    }

    fun asChannelPackage(): ChannelPackage {
        return item as ChannelPackage
    }

    fun asGlobalSearchItem(): GlobalSearchItem {
        return item as GlobalSearchItem
    }

    fun asPageLink(): PageLink {
        return item as PageLink
    }
    fun asButton(): Button {
        return item as Button
    }

    // endregion

    /** Loads the full item through the data source its output type names; results go to callbacks. */
    fun load(callbacks: dk.torletro.ott.leanback.util.ContentCallbacks) =
        dk.torletro.ott.leanback.core.datasource.ContentDataSourceFactory().getContentDataSource(outputType).load(this, callbacks)

}
