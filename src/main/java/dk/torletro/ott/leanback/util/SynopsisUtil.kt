/*
 * Builds the content rows shown under a synopsis screen and routes the clicks made there. loadRows
 * picks one loader from the content's type. Each loader either enqueues a Retrofit call or reads
 * the recordings cache, then passes every finished CardListRow to callbacks.onAddAdapterItem, so
 * rows appear in the order responses arrive. For programs, the series request is always followed
 * by the related-programs request, whether it succeeds or fails. handleActionClick and
 * handleItemClickedListener turn button and card clicks into player, trailer or synopsis launches
 * or host callbacks, and selectRowItem moves focus using bookmarks and package positions.
 */
package dk.torletro.ott.leanback.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRowPresenter
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.odp.model.AllowedChannel
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.Movies
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.soltanex.torletro.tv.domain.model.odp.ProgramSeries
import dk.soltanex.torletro.tv.domain.model.odp.RelatedPrograms
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.soltanex.torletro.tv.domain.model.recordings.RecordingState
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.torletro.ott.leanback.browse.CardListRow
import dk.torletro.ott.leanback.browse.recordings.RecordingsExpandedActivity
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.core.model.Content
import dk.soltanex.torletro.tv.domain.model.core.ContentType
import dk.torletro.ott.leanback.core.model.ExpandMenuItem
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.torletro.ott.leanback.core.model.SynopsisAction
import dk.torletro.ott.leanback.events.mixpanel.events.PurchaseContentEvent
import dk.torletro.ott.leanback.events.mixpanel.events.TrailerPlayEvent
import dk.torletro.ott.leanback.events.mixpanel.toMixpanelContent
import dk.torletro.ott.leanback.extensions.mapToContentList
import dk.torletro.ott.leanback.login.LoginManager
import dk.torletro.ott.leanback.synopsis.SynopsisActivity
import dk.torletro.ott.leanback.trailer.TrailerPlayerActivity
import dk.torletro.ott.leanback.ui.presenter.EpisodeCardViewPresenter
import dk.torletro.ott.leanback.ui.presenter.OneRowImageCardViewPresenter
import dk.torletro.ott.leanback.ui.presenter.StandardImageCardViewPresenter
import dk.torletro.ott.leanback.ui.presenter.SynopsisRecordingsPresenterSelector
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The class has no instance state; every helper lives in the companion object and works only on
 * the context, content and callbacks passed in.
 */
class SynopsisUtil {
    companion object {
        /**
         * Default id for the row-selection parameters of loadRows, loadEpisodeRows, selectRowItem
         * and onSelectRowItem.
         */
        const val ROW_SELECTION_NO_ID = ""
        /**
         * Selection type sent through onSelectRowItem when PLAY is pressed on a series;
         * selectRowItem then uses bookmarks to choose an episode.
         */
        private const val ROW_SELECTION_TYPE_NEXT_EPISODE = 1
        /**
         * Selection type sent by loadEpisodeRows after each season row is added; selectRowItem
         * then looks for idToSelect among the packages.
         */
        private const val ROW_SELECTION_TYPE_CONTENT_ID = 2
        /**
         * Bookmark percentage at or above which selectRowItem treats an episode as finished and
         * moves focus past it; for example, 95 counts as finished and 94 resumes that episode.
         */
        private const val BOOKMARK_PROGRESS_COMPLETE_THRESHOLD = 95

        /**
         * Starts the player from the saved bookmark position. It is shared by the PLAY action on
         * non-series content and by episode cards clicked on a series synopsis.
         */
        private fun play(content: Content<*>, context: Context) {
            context.startActivity(
                PlayerIntentBuilder(context, content)
                    .startFromBookmark()
                    .build()
            )
        }

        /**
         * Entry point for the rows under the synopsis. Only the series loader uses idToSelect, and
         * any content type outside the four handled here adds no rows.
         */
        fun loadRows(
            context: Context,
            content: Content<*>,
            callbacks: SynopsisContentCallbacks,
            idToSelect: String = ROW_SELECTION_NO_ID
        ) {
            // The content type is derived from outputType, so the same outputType always leads to
            // the same loader.
            when (content.outputType.getContentType()) {
                ContentType.TV_PROGRAM -> loadProgramSeriesRow(context, content, callbacks)
                ContentType.MOVIE -> loadRelatedMoviesRow(context, content, callbacks)
                ContentType.TV_SERIES -> loadEpisodeRows(context, content, callbacks, idToSelect)
                ContentType.TV_RECORDING -> loadRecordingsRow(context, content, callbacks)
                else -> return
            }
        }

        /**
         * Adds archive and upcoming rows for the other broadcasts of the program's series, then
         * chains loadRelatedProgramsRow. Content that is not a program produces no rows at all,
         * including no related rows, because the chained call sits inside the callback.
         */
        private fun loadProgramSeriesRow(
            context: Context,
            content: Content<*>,
            callbacks: SynopsisContentCallbacks
        ) {
            if (content.isProgram()) {
                OdpApi.getInstance(context).getProgramSeries(
                    content.asProgram().seriesId.toString()
                )
                    .enqueue(object : Callback<ProgramSeries> {
                        override fun onResponse(
                            call: Call<ProgramSeries>,
                            response: Response<ProgramSeries>
                        ) {
                            // A failed HTTP status skips the series rows but still falls through
                            // to the related-programs request below.
                            if (response.isSuccessful) {
                                val programSeries = response.body()

                                // Only the first series is read, and it needs more than one
                                // program because the current program is dropped from both lists;
                                // a series of 3 programs leaves 2 to sort.
                                if (programSeries != null && programSeries.series.isNotEmpty()
                                    && (programSeries.series.first().programs.size > 1)
                                ) {

                                    // One presenter instance is shared by both the archive and
                                    // upcoming adapters.
                                    val presenter =
                                        StandardImageCardViewPresenter(context)

                                    val archiveAdapter =
                                        ArrayObjectAdapter(presenter)
                                    val upcomingAdapter =
                                        ArrayObjectAdapter(presenter)

                                    val archivePrograms = mutableListOf<Program>()
                                    val upcomingPrograms = mutableListOf<Program>()

                                    programSeries.series.first().programs.forEach { program ->
                                        if (content.id == program.id) {
                                            // Labeled return skips only this program, acting as
                                            // continue inside forEach.
                                            return@forEach
                                        }

                                        when {
                                            // The future check runs first, so a future program
                                            // also flagged as archive goes to upcoming. A program
                                            // that is neither future nor archive lands in no list.
                                            ProgramUtil.isFuture(program) -> {
                                                upcomingPrograms.add(program)
                                            }
                                            program.isArchive -> {
                                                archivePrograms.add(program)
                                            }
                                        }

                                    }
                                    // Archive programs are sorted newest first by begin, while
                                    // upcoming programs below are sorted soonest first.
                                    archiveAdapter.setItems(
                                        archivePrograms.sortedByDescending {
                                            it.begin
                                        }.mapToContentList(), null
                                    )

                                    // The archive row needs user info reporting hasArchive true;
                                    // missing user info counts as no archive. When both rows are
                                    // added, the archive row comes first.
                                    if (LoginManager.getUserInfo(true)?.hasArchive == true &&
                                        archiveAdapter.size() > 0
                                    ) {
                                        callbacks.onAddAdapterItem(
                                            CardListRow(
                                                HeaderItem(0, context.getString(R.string.programs_in_archive)),
                                                archiveAdapter
                                            )
                                        )
                                    }

                                    upcomingAdapter.setItems(
                                        upcomingPrograms.sortedBy {
                                            it.begin
                                        }.mapToContentList(), null
                                    )
                                    if (upcomingAdapter.size() > 0) {
                                        callbacks.onAddAdapterItem(
                                            CardListRow(
                                                HeaderItem(0, context.getString(R.string.upcoming_in_tv)),
                                                upcomingAdapter
                                            )
                                        )
                                    }
                                }
                            }

                            // Runs after the series rows have been handed over, so the related
                            // rows are always added after them.
                            loadRelatedProgramsRow(
                                context,
                                content,
                                callbacks
                            )
                        }

                        // A network failure still loads related programs, so the synopsis gets
                        // related rows even when the series request fails.
                        override fun onFailure(call: Call<ProgramSeries>, t: Throwable) {
                            loadRelatedProgramsRow(
                                context,
                                content,
                                callbacks
                            )
                        }
                    })
            }
        }

        /**
         * Asks for programs related to content.id, limited to the user's allowed channels, and
         * adds up to two rows, live then archive series. Each row's header is the title returned
         * by the server.
         */
        fun loadRelatedProgramsRow(
            context: Context,
            content: Content<*>,
            callbacks: SynopsisContentCallbacks
        ) {
            // Channel ids are joined with commas for the query; for example, allowed channels 3
            // and 7 give "3,7". Missing user info gives an empty channel list.
            val channelIds = ArrayList<Int>()
            val allowedChannels: ArrayList<AllowedChannel> =
                LoginManager.getUserInfo(true)?.allowedChannels ?: ArrayList()
            for (allowedChannel in allowedChannels) {
                channelIds.add(allowedChannel.id)
            }
            val joinedChannelIds = TextUtils.join(",", channelIds)

            OdpApi.getInstance(context)
                .getRelatedPrograms(joinedChannelIds, content.id)
                .enqueue(object : Callback<RelatedPrograms> {
                    override fun onResponse(
                        call: Call<RelatedPrograms>,
                        response: Response<RelatedPrograms>
                    ) {
                        if (response.isSuccessful) {
                            val relatedPrograms = response.body()
                            if (relatedPrograms != null) {
                                val presenter =
                                    StandardImageCardViewPresenter(context)
                                if (relatedPrograms.relatedLive.items.isNotEmpty()) {
                                    val adapter = ArrayObjectAdapter(presenter)
                                    relatedPrograms.relatedLive.items.forEach {
                                        adapter.add(Content(it))
                                    }

                                    if (adapter.size() > 0) {
                                        callbacks.onAddAdapterItem(
                                            CardListRow(
                                                HeaderItem(0, relatedPrograms.relatedLive.title),
                                                adapter
                                            )
                                        )
                                    }
                                }

                                // The archive-series row, like the archive row in
                                // loadProgramSeriesRow, is added only when user info reports
                                // hasArchive true.
                                if (LoginManager.getUserInfo(true)?.hasArchive == true
                                    && (relatedPrograms.relatedArchiveSeries.items.isNotEmpty())
                                ) {
                                    val adapter = ArrayObjectAdapter(presenter)
                                    relatedPrograms.relatedArchiveSeries.items.forEach {
                                        adapter.add(Content(it))
                                    }

                                    if (adapter.size() > 0) {
                                        callbacks.onAddAdapterItem(
                                            CardListRow(
                                                HeaderItem(0, relatedPrograms.relatedArchiveSeries.title),
                                                adapter
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Failures are ignored, so no related rows appear and nothing else is retried.
                    override fun onFailure(
                        call: Call<RelatedPrograms>,
                        t: Throwable
                    ) {}
                })
        }

        /**
         * Adds one "others watched" row of movies related to content.id, using the one-row card
         * presenter. An empty response adds no row because of the size check.
         */
        private fun loadRelatedMoviesRow(
            context: Context,
            content: Content<*>,
            callbacks: SynopsisContentCallbacks
        ) {
            OdpApi.getInstance(context).getRelatedMovies(content.id)
                .enqueue(object : Callback<List<MovieInfo>> {
                    override fun onResponse(
                        call: Call<List<MovieInfo>>,
                        response: Response<List<MovieInfo>>
                    ) {
                        if (response.isSuccessful) {
                            val presenter =
                                OneRowImageCardViewPresenter(
                                    context
                                )
                            val adapter = ArrayObjectAdapter(presenter)

                            adapter.setItems(
                                response.body()?.mapToContentList(),
                                null
                            )

                            if (adapter.size() > 0) {
                                callbacks.onAddAdapterItem(
                                    CardListRow(
                                        HeaderItem(0, context.getString(R.string.others_watched)),
                                        adapter
                                    )
                                )
                            }
                        }
                    }

                    // Failures are ignored and the synopsis shows no related-movies row.
                    override fun onFailure(call: Call<List<MovieInfo>>, t: Throwable) {}
                })
        }

        /**
         * Builds recording rows synchronously from the cached recordings of the same series, with
         * no network call. It adds one row per RecordingState, in enum order, and leaves out the
         * recording being shown, matched by eventId.
         */
        private fun loadRecordingsRow(
            context: Context,
            content: Content<*>,
            callbacks: SynopsisContentCallbacks
        ) {
            if (content.isRecording()) {
                val recordingsInSeries = NpvrApi.getInstance(context)
                    .recordingsCache
                    .getRecordingsInSeries(content.asRecording().seriesId)
                // Server time is read once, so every recording is classified against the same
                // instant.
                val now = OdpApi.serverTime

                for (recordingState in RecordingState.values()) {
                    val list = recordingsInSeries.filter { recording ->
                        recording.recordingState(now) == recordingState && recording.eventId != content.asRecording().eventId
                    }.sortedWith(recordingComparator(recordingState))

                    // States with no other recordings add no row.
                    if (list.isEmpty()) {
                        continue
                    }

                    val selector =
                        SynopsisRecordingsPresenterSelector(context)
                    val adapter = ArrayObjectAdapter(selector)
                    val title = context.getString(recordingRowTitle(recordingState))
                    val header = HeaderItem(0, title)

                    // Only the first 10 sorted recordings become cards; the diff callback lets the
                    // adapter compare the new list against its current items.
                    adapter.setItems(
                        list.take(10).mapToContentList(),
                        AppUtils.getContentDiffCallback()
                    )

                    // With more than 10 recordings, an expand item is added after the 10 cards;
                    // for example, 13 recorded items give 10 cards plus one expand item. The
                    // state's string form goes into the request label, and
                    // handleItemClickedListener compares the item's title with
                    // RecordingState.Recorded.toString() to pick the status.
                    if (list.size > 10) {
                        adapter.add(
                            ExpandMenuItem(
                                OutputType.NPVR_RECORDING,
                                Request(
                                    _label = recordingState.toString()
                                )
                            )
                        )
                    }

                    callbacks.onAddAdapterItem(CardListRow(header, adapter))
                }
            }
        }

        /**
         * Recorded items are listed newest first and scheduled items soonest first, both by
         * programme begin time. The when has no else branch, so a new RecordingState value needs a
         * branch here and in recordingRowTitle.
         */
        private fun recordingComparator(recordingState: RecordingState): Comparator<Recording> {
            return when (recordingState) {
                RecordingState.Recorded -> compareByDescending { it.epgProgramFull.begin.time }
                RecordingState.Scheduled -> compareBy { it.epgProgramFull.begin.time }
            }
        }

        /**
         * Maps each state to the string resource used as its row header.
         */
        private fun recordingRowTitle(recordingState: RecordingState): Int {
            return when (recordingState) {
                RecordingState.Recorded -> R.string.more_recordings
                RecordingState.Scheduled -> R.string.scheduled_recordings
            }
        }

        /**
         * Requests every movie id in the show's packages and adds one row per season, then asks
         * the host to focus idToSelect.
         */
        private fun loadEpisodeRows(
            context: Context,
            content: Content<*>,
            callbacks: SynopsisContentCallbacks,
            idToSelect: String = ROW_SELECTION_NO_ID
        ) {
            if (content.isTvShow()) {
                // Each package's ids get a trailing comma and packages are joined by a comma; for
                // example, packages [a,b] and [c] give "a,b,,c,".
                OdpApi.getInstance(context).getMovies(
                    content.asTvShow().packages.joinToString(",") { p ->
                        p.moviesInPackage.joinToString(
                            separator = ",",
                            postfix = ","
                        )
                    }
                )
                    .enqueue(object : Callback<Movies> {
                        override fun onResponse(
                            call: Call<Movies>,
                            response: Response<Movies>
                        ) {
                            if (response.isSuccessful) {
                                val movies = response.body()
                                if (movies != null) {
                                    val presenter =
                                        EpisodeCardViewPresenter(context)
                                    // groupBy keeps the order in which seasons first appear in the
                                    // response, and episodes without a season number form one
                                    // group under the null key.
                                    val groupedBySeason =
                                        movies.movies.groupBy { it.episodeInfo?.seasonNumber }
                                    groupedBySeason.forEach {
                                        val adapter = ArrayObjectAdapter(presenter)

                                        // The bookmark percentage is copied into the movie's
                                        // progress before it is wrapped, so the episode card
                                        // receives it.
                                        it.value.forEach { movie ->
                                            if (BookmarkManager.hasBookmark(movie.id)) {
                                                val bookmark = BookmarkManager.getBookmark(movie.id)
                                                if (bookmark != null) {
                                                    movie.progress = bookmark.percentage
                                                }
                                            }
                                            adapter.add(Content(movie))
                                        }
                                        // The header text is the first episode's season label, or
                                        // an empty string when that episode has no episode info.
                                        val season = it.value.first().episodeInfo?.season ?: ""
                                        val header = HeaderItem(0, season)
                                        callbacks.onAddAdapterItem(
                                            CardListRow(
                                                header,
                                                adapter
                                            )
                                        )

                                        // Selection is requested after every season row rather
                                        // than once at the end, so the target can be focused as
                                        // soon as its row exists.
                                        callbacks.onSelectRowItem(ROW_SELECTION_TYPE_CONTENT_ID, idToSelect)
                                    }
                                }
                            }
                        }

                        // Failures are ignored, and no episode rows or selection follow.
                        override fun onFailure(call: Call<Movies>, t: Throwable) {}
                    })
            }
        }

        /**
         * Dispatches a synopsis button by its action id; an id that matches none of the branches
         * does nothing.
         */
        fun handleActionClick(
            action: Action,
            content: Content<*>,
            callbacks: SynopsisContentCallbacks,
            context: Context
        ) {
            when (action.id) {
                SynopsisAction.PLAY.id -> {
                    when (content.outputType) {
                        // On a series, PLAY does not start playback here; it asks the host to pick
                        // the next episode, which selectRowItem resolves from bookmarks.
                        OutputType.SERIES, OutputType.SERIES_EPISODE ->
                        callbacks.onSelectRowItem(ROW_SELECTION_TYPE_NEXT_EPISODE)
                        else -> {
                            play(content, context)
                        }
                    }
                }
                // Start over applies only to programs, where the player is built with startOver
                // instead of the bookmark; other content ignores this action.
                SynopsisAction.START_OVER.id -> {
                    if (content.isProgram()) {
                        context.startActivity(
                            PlayerIntentBuilder(context, content)
                                .startOver().build()
                        )
                    }
                }
                // The rental flow is handed to the host, and the purchase click is then tracked in
                // Mixpanel.
                SynopsisAction.RENT.id -> {
                    callbacks.onStartMovieRental()
                    LeanbackApplication.mixpanelTracker.execute(
                        PurchaseContentEvent(
                            "Click Purchase Content",
                            content.toMixpanelContent(false),
                        "")
                    )
                }
                // The trailer player receives the content's MovieInfo under the "movieInfo" extra,
                // and a trailer event is tracked after the activity is started.
                SynopsisAction.TRAILER.id -> {
                    context.startActivity(
                        Intent(context, TrailerPlayerActivity::class.java).apply {
                            putExtra(
                                "movieInfo",
                                content.asMovieInfo()
                            )
                        }
                    )

                    LeanbackApplication.mixpanelTracker.execute(TrailerPlayEvent(
                        "View Content Trailer",
                        content.toMixpanelContent(false)
                    ))
                }
                SynopsisAction.RECORD_DELETE.id -> callbacks.onStartRecordingDeletion()
                // Shows the only-at-home message as a short toast instead of starting playback.
                SynopsisAction.STREAM_UNAVAILABLE.id -> {
                    Toast.makeText(
                        context,
                        context.getString(R.string.only_at_home),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }

        /**
         * Routes a card click. Only Content and ExpandMenuItem items act; anything else is
         * ignored.
         */
        fun handleItemClickedListener(activity: FragmentActivity, item: Any, content: Content<*>) {
            when (item) {
                is Content<*> -> {
                    // An episode card clicked on a series synopsis plays straight from its
                    // bookmark; any other content opens a new synopsis for that item.
                    if (item.isMovieInfo() && (content.outputType == OutputType.SERIES
                                || content.outputType == OutputType.SERIES_EPISODE)
                    ) {
                        play(Content((item.movieInfo as RowItem)), activity)
                    } else {
                        SynopsisActivity.startSynopsisActivity(activity, item, true)
                    }
                }
                is ExpandMenuItem -> {
                    // Expand items are handled only on a recording synopsis. The series id is sent
                    // as the title extra, and any item title other than the Recorded state string
                    // becomes SCHEDULED.
                    if (content.isRecording()) {
                        val intent = Intent(activity, RecordingsExpandedActivity::class.java)
                        intent.putExtra("title", content.asRecording().seriesId)
                        intent.putExtra(
                            "recordingStatus",
                            if (item.title == RecordingState.Recorded.toString()) RecordingStatus.RECORDED else RecordingStatus.SCHEDULED
                        )
                        activity.startActivity(intent)
                    }
                }
                else -> {}
            }
        }

        /**
         *  Select TV Program Episode below Synopsis details
         */
        fun selectRowItem(
            content: Content<*>, rowSelectionType: Int, rowsSupportFragment: RowsSupportFragment,
            idToSelect: String = ROW_SELECTION_NO_ID
        ) {
            // Both modes treat package i as row i+1 and an id's index in moviesInPackage as the
            // item position within that row.
            when (rowSelectionType) {
                // Every matching id moves the selection, and the loop does not stop, so a
                // duplicated id ends on its last occurrence.
                ROW_SELECTION_TYPE_CONTENT_ID -> {
                    if (content.isTvShow()) {
                        val tvShow = content.asTvShow()
                        for (i in 0 until tvShow.packages.size) {
                            val mp = tvShow.packages[i]

                            for (j in 0 until mp.moviesInPackage.size) {
                                if (idToSelect == mp.moviesInPackage[j]) {
                                    rowsSupportFragment.setSelectedPosition(
                                        i + 1, true, ListRowPresenter.SelectItemViewHolderTask(j)
                                    )
                                }
                            }
                        }
                    }
                }
                // Walks packages and episodes from last to first, so the first bookmark found is
                // the latest bookmarked episode in package order.
                ROW_SELECTION_TYPE_NEXT_EPISODE -> {
                    if (content.isTvShow()) {
                        val tvShow = content.asTvShow()
                        for (i in tvShow.packages.size - 1 downTo 0) {
                            val mp = tvShow.packages[i]

                            for (j in mp.moviesInPackage.size - 1 downTo 0) {
                                val bookmark = BookmarkManager.getBookmark(mp.moviesInPackage[j])
                                if (bookmark != null) {
                                    // Worked example: in package 0 with 3 episodes, a 97% bookmark
                                    // on j=1 selects row 1, item 2. At j=2 with a later package
                                    // present, row 2 is selected at its default item. At j=2 in
                                    // the last package, the same episode stays selected.
                                    if (bookmark.percentage >= BOOKMARK_PROGRESS_COMPLETE_THRESHOLD) {

                                        // If current series package SHOULD have an additional episode do SHOW the NEXT episode
                                        if (j < mp.moviesInPackage.size - 1) {
                                            rowsSupportFragment.setSelectedPosition(
                                                i + 1, true, ListRowPresenter.SelectItemViewHolderTask(j + 1)
                                            )

                                            // else if next series package HAS at least ONE episode do SHOW IT
                                        } else if (i < tvShow.packages.size - 1) {
                                            rowsSupportFragment.setSelectedPosition(
                                                i + 2, true
                                            )

                                            // else show CURRENT episode
                                        } else {
                                            rowsSupportFragment.setSelectedPosition(
                                                i + 1, true, ListRowPresenter.SelectItemViewHolderTask(j)
                                            )
                                        }

                                        // else percentage is below threshold, show CURRENT episode
                                    } else {
                                        // A bookmark below the threshold selects that same episode
                                        // so it can be resumed.
                                        rowsSupportFragment.setSelectedPosition(
                                            i + 1, true, ListRowPresenter.SelectItemViewHolderTask(j)
                                        )
                                    }
                                    // Stops after the latest bookmarked episode so earlier
                                    // bookmarks cannot change the selection.
                                    return
                                }
                            }
                        }

                        // else user hasn't watched ANY episodes, focus FIRST movie.
                        rowsSupportFragment.setSelectedPosition(1, true)
                    }
                }
            }
        }
    }

    /**
     * Implemented by the synopsis host. The loaders feed it rows, and the action handler hands it
     * rental, deletion and selection requests.
     */
    interface SynopsisContentCallbacks : ContentCallbacks {
        fun onStartRecordingDeletion()

        fun onStartMovieRental()

        /**
         * The selection type is one of the private ROW_SELECTION_TYPE constants; idToSelect
         * matters only for the content-id type.
         */
        fun onSelectRowItem(rowSelectionType: Int, idToSelect: String = ROW_SELECTION_NO_ID)

        /**
         * Receives each finished CardListRow as soon as its data is ready, typed as Any.
         */
        fun onAddAdapterItem(item: Any)
    }
}
