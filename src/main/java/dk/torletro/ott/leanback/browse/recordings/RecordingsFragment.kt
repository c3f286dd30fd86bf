/*
 * Shows the user's finished recordings as a three-column grid with one card per channel group. On
 * every resume, loadContent fetches recordings on the IO dispatcher, keeps those in the Recorded
 * state at server time, sorts them newest first and groups them by seriesChannelId. Back on the
 * main thread, the groups are diffed into the adapter, and the progress bar and empty view are
 * updated. Selecting a card swaps the background image, and clicking one opens the synopsis for
 * the group's primary recording. A Job tied to the view lifetime cancels loads that are still
 * running when the view is destroyed.
 */
package dk.torletro.ott.leanback.browse.recordings

import android.os.Bundle
import android.text.TextUtils
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.soltanex.torletro.tv.domain.model.recordings.RecordingState
import dk.torletro.ott.leanback.api.recordings.model.RecordingsGroup
import dk.torletro.ott.leanback.browse.BaseGridFragment
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.extensions.mapToContentList
import dk.torletro.ott.leanback.synopsis.SynopsisActivity
import dk.torletro.ott.leanback.ui.presenter.RecordingsGroupPresenter
import dk.torletro.ott.leanback.util.AppUtils
import dk.torletro.ott.leanback.util.BackgroundHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class RecordingsFragment : BaseGridFragment(), CoroutineScope {

    private lateinit var mBackgroundHelper: BackgroundHelper
    private var mAdapter: ArrayObjectAdapter? = null

    private val ZOOM_FACTOR = 1
    private val COLUMN_COUNT = 3
    /**
     * Background URL of the last selected card. It stays empty until a card with a URL is
     * selected, and updateBackground does nothing while it is empty.
     */
    private var mSelectedCard: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter starts empty, so onStart shows the progress bar until the first load fills
        // it.
        mAdapter = ArrayObjectAdapter(RecordingsGroupPresenter(activity))
        setAdapter(mAdapter)

        val presenter = VerticalGridPresenter(ZOOM_FACTOR, true)
        presenter.numberOfColumns = COLUMN_COUNT
        setGridPresenter(presenter)

        onItemViewClickedListener = object : OnItemViewClickedListener {
            override fun onItemClicked(
                itemViewHolder: Presenter.ViewHolder?,
                item: Any?, rowViewHolder: RowPresenter.ViewHolder?,
                row: Row?
            ) {
                // The unchecked cast relies on the adapter only ever receiving Content items
                // mapped from loadContent's RecordingsGroup list.
                if (item is Content<*>) {
                    activity?.let {
                        val picasso = AppUtils.getPicassoInstance(it)
                        // Fetching without a target only warms Picasso's cache, so the cover can
                        // show quickly on the synopsis screen.
                        picasso.load(item.coverImageUrl).fetch()
                        SynopsisActivity.startSynopsisActivity(
                            it,
                            Content((item as Content<RecordingsGroup>).recordingsGroup.primaryRecording)
                        )
                    }
                }
            }
        }

        setOnItemViewSelectedListener(object : OnItemViewSelectedListener {
            override fun onItemSelected(
                itemViewHolder: Presenter.ViewHolder?,
                item: Any?, rowViewHolder: RowPresenter.ViewHolder?,
                row: Row?
            ) {
                if (item is Content<*>) {
                    mSelectedCard = item.backgroundImageUrl
                    updateBackground()
                }
            }
        })

        mBackgroundHelper = BackgroundHelper(activity)
        mBackgroundHelper.prepareBackgroundManager()
        // This is the starting background until a card selection calls updateBackground with a
        // non-empty URL.
        mBackgroundHelper.loadGreenBackground()
    }

    private var job = Job()
    /**
     * Results are applied on the main thread; cancelling the job in onDestroyView stops loads that
     * would touch a destroyed view, and a new job serves the view when it is created again.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancel()
        // A cancelled Job cancels every child launched on it at once, so a fresh one is needed for
        // loads after the view is recreated.
        job = Job()
    }

    private fun updateBackground() {
        if (TextUtils.isEmpty(mSelectedCard)) {
            return
        }

        mBackgroundHelper.updateBackground(mSelectedCard)
    }

    override fun onResume() {
        super.onResume()

        loadContent()
        // Restores the last selected card's background after returning to this screen.
        updateBackground()
    }

    override fun onStart() {
        super.onStart()

        // The spinner only shows for an empty grid, so a reload of an already filled grid happens
        // without it.
        if (mAdapter?.size() == 0) {
            showProgressBar()
        }
    }

    private fun loadContent() = launch {
        val groups = withContext(Dispatchers.IO) {
            val groups = mutableMapOf<Int, RecordingsGroup>()

            // Recording state is judged against server time rather than the device clock.
            val now = OdpApi.getServerTime()
            val npvrApi = NpvrApi.getInstance(context ?: error("Required value was null."))
            // A null response leaves the group map empty, which ends in the empty view being
            // shown.
            val recordings = npvrApi.getRecordings().value?.recordings

            // Example: recordings starting at 20:00 and 18:00 on channel 5 and at 19:00 on channel
            // 7 are sorted 20:00, 19:00, 18:00. Channel 5's group is created with the 20:00
            // recording and then gains the 18:00 one, while channel 7's group holds only 19:00.
            recordings?.filter { it.recordingState(now) == RecordingState.Recorded }
                ?.sortedWith(compareByDescending { it.epgProgramFull.begin.time })
                ?.forEach { recording ->
                    // Group by channelId (seriesChannelId)
                    groups[recording.epgProgramFull.seriesChannelId.toInt()]?.let { group ->
                        group.addRecording(recording)
                    } ?: run {
                        // Because of the descending sort, the newest recording of each channel is
                        // the one that creates its group.
                        groups[recording.epgProgramFull.seriesChannelId.toInt()] = RecordingsGroup(recording)
                    }
                }

            groups
        }

        // The fragment may have been detached while the IO work ran, and getString needs an
        // attached fragment.
        if (!isAdded) {
            return@launch
        }

        // With the diff callback, only groups whose series or recording count changed are rebound.
        mAdapter?.setItems(
            groups.values.toList().mapToContentList(),
            RecordingsGroupDiffCallback()
        )

        hideProgressBar()

        // This check comes after setItems, so it reflects the newly loaded result.
        if (mAdapter?.size() == 0) {
            setEmptyText(
                getString(R.string.no_recordings_headline),
                getString(R.string.no_recordings_body)
            )
            setEmptyViewVisible(true)
        } else {
            setEmptyViewVisible(false)
        }
    }
}
